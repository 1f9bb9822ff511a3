/*
 * Lays out one row of the model picker: a title that takes all spare width, a short subtitle at
 * the end, and a check mark when the row is the selected one. Selection changes only the title's
 * weight and the trailing mark, while fill colour and border are left to the caller's container.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

@Composable
fun ModelItemContent(
        title: String,
        subtitle: String,
        colors: EvreVioColors,
        selected: Boolean
) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The weight of 1f makes the title absorb the leftover width, which pushes the subtitle
        // and any check mark to the right edge.
        Text(
                title,
                modifier = Modifier.weight(1f),
                color = colors.textPrimary,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
        )
        Text(
                subtitle,
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall
        )
        // The spacer is added only together with the mark, so unselected rows end flush with the
        // subtitle.
        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            Text("✓", color = AppColors.accent, fontWeight = FontWeight.Bold)
        }
    }
}
