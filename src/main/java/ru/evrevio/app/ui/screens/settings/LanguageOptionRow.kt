/*
 * Lays out one language choice as a single row: the flag string, the label and, when selected, an
 * accent check mark. Being selected changes only the label's font weight and whether the check
 * appears. The row sets no click handler, so choosing a language has to be wired up by the caller.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

@Composable
fun LanguageOptionRow(flag: String, label: String, colors: EvreVioColors, selected: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(flag, fontSize = 24.sp)
        Spacer(Modifier.width(12.dp))
        // Weight 1f lets the label take all the width left after the flag, which pushes the check
        // icon to the trailing edge.
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Unselected rows draw nothing here, and the weighted label takes up the freed space.
        if (selected) {
            Icon(
                Icons.Filled.Check,
                contentDescription = "Выбрано",
                modifier = Modifier.size(20.dp),
                tint = AppColors.accent,
            )
        }
    }
}
