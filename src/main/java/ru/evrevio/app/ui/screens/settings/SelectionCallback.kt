/*
 * Handles a value picked from a dropdown. The kind sends it to the view model's model, response
 * language or response style setter, and then the shared expanded state is set to false to close
 * the dropdown.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.MutableState

// kind: 0 = model, 1 = response language, otherwise response style
class SelectionCallback(
    private val viewModel: SettingsViewModel,
    private val expanded: MutableState<Boolean>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Any kind other than 0 or 1, including a negative one, falls through to the style setter.
        when (kind) {
            0 -> {
                viewModel.setModel(value)
                expanded.value = false
            }

            1 -> {
                viewModel.setResponseLanguage(value)
                expanded.value = false
            }

            else -> {
                viewModel.setResponseStyle(value)
                expanded.value = false
            }
        }
    }
}
