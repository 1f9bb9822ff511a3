/*
 * Draws a 22 dp settings gear tinted with the secondary text colour, so it looks muted beside
 * primary-coloured elements; it has no click handling of its own.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ImageSettingsColors

internal class SettingsIconContent(
    private val colors: ImageSettingsColors
) {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Default.Settings,
            contentDescription = "Настройки",
            modifier = Modifier.size(22.dp),
            tint = colors.textSecondary
        )
    }
}
