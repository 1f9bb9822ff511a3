/*
 * Supplies the bold, accent-colored label text for a close button, for use inside a row.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.AppColors

@Composable
fun RowScope.CloseButtonLabel() {
    Text("Закрыть", color = AppColors.accent, fontWeight = FontWeight.Bold)
}
