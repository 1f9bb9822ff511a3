/*
 * Draws the chat header's vertical three-dot menu icon, tinted with the theme's secondary text
 * color.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon

@androidx.compose.runtime.Composable
fun ChatHeaderMoreIcon(colors: app.settings.theme.EvreVioColors) { Icon(imageVector = Icons.Default.MoreVert, contentDescription = "Меню", tint = colors.textSecondary) }
