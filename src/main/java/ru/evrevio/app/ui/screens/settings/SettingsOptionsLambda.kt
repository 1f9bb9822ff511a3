/*
 * Draws one settings row for either response language or response style. Its subtitle is the
 * display name that the view model returns for the currently selected value.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SettingsOptionsLambda internal constructor(
    private val index: Int,
    private val selectedValue: State<String>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    operator fun invoke() {
        // Index 0 picks language, and any other value picks style. Reading selectedValue.value
        // during composition makes the row recompose when that State changes.
        when (index) {
            0 -> SettingsRow(
                icon = "🌐",
                title = "Язык ответов",
                subtitle = viewModel.getLanguageDisplayName(
                    selectedValue.value
                )
            )

            else -> SettingsRow(
                icon = "💬",
                title = "Стиль ответов",
                subtitle = viewModel.getStyleDisplayName(
                    selectedValue.value
                )
            )
        }
    }
}
