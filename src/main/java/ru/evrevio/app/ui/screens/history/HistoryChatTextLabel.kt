/*
 * Shows a short text label in the labelSmall style with medium weight, coloured from the global
 * AppColors rather than from a palette passed in.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors

@Composable
fun HistoryChatTextLabel(text: String) {
    // The small horizontal and vertical padding keeps the text off the edges of any background the
    // caller draws behind it.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = AppColors.text,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall
    )
}
