/*
 * Draws one settings switch row in a lazy list, picking the theme or custom AI mode switch by
 * kind, reading its checked value from the shared State and passing changes to the view model
 * through SettingsToggleAction.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SettingsToggleItem(
    private val kind: Int,
    private val toggleState: State<Boolean>,
    private val viewModel: SettingsViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        // Any kind other than 0 shows the AI mode row, matching SettingsToggleAction's split.
        when (kind) {
            0 -> SettingsToggle(
                icon = if (toggleState.value) "🌙" else "☀️",
                title = if (toggleState.value) "Тёмная тема" else "Светлая тема",
                checked = toggleState.value,
                onCheckedChange = SettingsToggleAction(0, viewModel)
            )
            else -> SettingsToggle(
                icon = "🎨",
                title = "Кастомный режим AI",
                subtitle = "Перемещайте режимы AI на главном экране",
                checked = toggleState.value,
                onCheckedChange = SettingsToggleAction(1, viewModel)
            )
        }
    }
}
