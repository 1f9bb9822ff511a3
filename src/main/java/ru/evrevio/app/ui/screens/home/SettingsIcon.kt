/*
 * Draws the Material settings gear at 22dp, tinted with the palette's secondary text color.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun SettingsIcon(
    palette: EvreVioColors,
) {
    // The content description is the text screen readers announce for this icon.
    Icon(
        imageVector = Icons.Default.Settings,
        contentDescription = "Настройки",
        modifier = Modifier.size(22.dp),
        tint = palette.textSecondary,
    )
}
