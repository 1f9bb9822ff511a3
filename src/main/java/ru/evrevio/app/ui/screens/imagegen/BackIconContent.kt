/*
 * Draws a back-arrow icon tinted with the primary text colour; the auto-mirrored arrow flips for
 * right-to-left layouts, and it handles no clicks itself.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import theme.ImageSettingsColors

internal class BackIconContent(
    private val colors: ImageSettingsColors
) {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Назад",
            tint = colors.textPrimary
        )
    }
}
