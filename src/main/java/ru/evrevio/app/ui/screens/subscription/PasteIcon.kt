/*
 * Draws the paste glyph tinted with the palette's secondary text colour. It carries a fixed
 * Russian content description for accessibility services.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

@Composable
internal fun PasteIcon(palette: EvreVioColors) {
    Icon(
        Icons.Default.ContentPaste,
        contentDescription = "Вставить",
        tint = palette.textSecondary,
    )
}
