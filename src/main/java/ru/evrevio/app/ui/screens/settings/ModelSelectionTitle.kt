/*
 * Renders the model picker's fixed Russian heading in bold text, colored with the palette's
 * primary text color.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.EvreVioColors

@Composable
fun ModelSelectionTitle(
    palette: EvreVioColors
) {
    Text(
        "Выберите модель AI",
        color = palette.textPrimary,
        fontWeight = FontWeight.Bold
    )
}
