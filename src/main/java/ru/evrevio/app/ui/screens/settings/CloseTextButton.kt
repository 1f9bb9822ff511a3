/*
 * Draws a bold, accent-coloured "Закрыть" label for use inside a row; it handles no clicks itself.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.AppColors

@Composable
fun RowScope.CloseTextButton() {
    Text("Закрыть", color = AppColors.accent, fontWeight = FontWeight.Bold)
}
