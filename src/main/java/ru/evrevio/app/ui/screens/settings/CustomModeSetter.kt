/*
 * Wraps a custom-mode flag as a launchable suspend function. Invoking it writes the flag through
 * the view model's chat repository and ignores the scope it is given.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun SettingsViewModel.setCustomMode(enabled: Boolean) {
    chatRepository.setCustomModeEnabled(enabled)
}

class CustomModeSetter(private val viewModel: SettingsViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setCustomMode(enabled)
}
