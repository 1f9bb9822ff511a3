/*
 * Label for a show/hide button inside a Row. It reads the shared expanded state and shows "Hide"
 * while expanded and "Show" otherwise, in the secondary text color with medium weight.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.EvreVioColors

internal class ToggleVisibilityButtonText(
    private val expanded: MutableState<Boolean>,
    private val colors: EvreVioColors,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            if (expanded.value) "Скрыть" else "Показать",
            color = colors.textSecondary,
            fontWeight = FontWeight.Medium,
        )
    }
}
