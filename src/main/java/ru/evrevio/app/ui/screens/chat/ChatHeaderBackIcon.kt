/*
 * Draws the chat header's back arrow icon, tinted with the theme's primary text color and labeled
 * for screen readers.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon

@androidx.compose.runtime.Composable
fun ChatHeaderBackIcon(colors: app.settings.theme.EvreVioColors) { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Назад", tint = colors.textPrimary) }
