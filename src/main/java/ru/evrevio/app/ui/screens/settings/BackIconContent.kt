/*
 * Draws a back-arrow icon tinted with the palette's primary text colour, with a fixed content
 * description for screen readers.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

@Composable
fun BackIconContent(colors: EvreVioColors) {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Назад",
        tint = colors.textPrimary
    )
}
