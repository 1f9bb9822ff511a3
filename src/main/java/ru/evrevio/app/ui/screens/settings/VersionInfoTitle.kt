/*
 * Shows a bold, titleLarge version line above a smaller bodySmall date line in a column, with both
 * colours taken from the given palette.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun VersionInfoTitle(palette: EvreVioColors) {
    // The version and date are fixed strings, so they change only when edited here.
    Column {
        Text("Версия 1.2.0", color = palette.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        // A 4 dp gap separates the version title from the date beneath it.
        Spacer(modifier = Modifier.height(4.dp))
        // The textTertiary colour and bodySmall style make the date read as secondary to the
        // version line above.
        Text("25 февраля 2026", color = palette.textTertiary, style = MaterialTheme.typography.bodySmall)
    }
}
