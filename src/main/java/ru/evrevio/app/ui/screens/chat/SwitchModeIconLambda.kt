/*
 * Draws a stateless Add icon in the theme's primary color with a Russian accessibility label, so
 * one shared object serves every use.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.settings.theme.AppColors.primary

object SwitchModeIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Default.Add,
            "Сменить режим",
            tint = primary
        )
    }
}
