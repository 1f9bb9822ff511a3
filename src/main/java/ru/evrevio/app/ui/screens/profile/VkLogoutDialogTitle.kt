/*
 * Renders the bold title of the VK logout confirmation dialog in the theme's primary text color.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.EvreVioColors

@Composable
internal fun VkLogoutDialogTitle(colors: EvreVioColors) {
    androidx.compose.material3.Text("Выйти из ВКонтакте?", color = colors.textPrimary, fontWeight = FontWeight.Bold)
}
