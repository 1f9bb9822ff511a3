/*
 * Shows the bold promo-code section heading in the palette's primary text colour, using a fixed
 * label that is not taken from resources.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.EvreVioColors

@Composable
internal fun PromoCodeTitle(palette: EvreVioColors) {
    Text(
        text = "🔑 Промо-код",
        color = palette.textPrimary,
        fontWeight = FontWeight.Bold,
    )
}
