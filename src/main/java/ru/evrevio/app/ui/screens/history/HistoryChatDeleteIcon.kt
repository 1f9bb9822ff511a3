/*
 * Draws the delete icon for a history entry, tinted with the tertiary text colour from the palette
 * the caller passes in.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun HistoryChatDeleteIcon(colors: EvreVioColors) {
    // The fixed 20.dp size keeps the icon small whatever its parent allows, and the
    // contentDescription is the label screen readers announce.
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Удалить",
        modifier = Modifier.size(20.dp),
        tint = colors.textTertiary
    )
}
