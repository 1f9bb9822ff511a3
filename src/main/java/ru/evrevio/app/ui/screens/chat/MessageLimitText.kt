/*
 * Shows a bold, centered, full-width titleLarge heading telling the user the message limit is used
 * up, colored with the theme's primary text color.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@androidx.compose.runtime.Composable
fun MessageLimitText(colors: app.settings.theme.EvreVioColors) { Text(text = "Лимит сообщений исчерпан", modifier = Modifier.fillMaxWidth(), color = colors.textPrimary, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge) }
