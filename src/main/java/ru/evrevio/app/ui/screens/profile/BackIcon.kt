/*
 * Draws the filled back-arrow icon, tinted with the theme's primary text color and given a content
 * description for accessibility.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

@Composable
private fun BackIcon(colors: EvreVioColors) {
    androidx.compose.material3.Icon(Icons.Default.ArrowBack, "Назад", tint = colors.textPrimary)
}
