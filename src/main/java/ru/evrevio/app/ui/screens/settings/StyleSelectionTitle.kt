/*
 * Shows a fixed bold heading for answer style, colored with the palette's primary text color.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.EvreVioColors

@Composable
internal fun StyleSelectionTitle(palette: EvreVioColors) {
    Text("Стиль ответов", color = palette.textPrimary, fontWeight = FontWeight.Bold)
}
