/*
 * Collects the repository's custom-mode flow into the view model through SettingsFlowCollector
 * kind 0, suspending until the flow ends; scope is unused.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun observeCustomMode(viewModel: SettingsViewModel) {
    viewModel.chatRepository.observeCustomModeEnabled()
        .collect(SettingsFlowCollector(viewModel, 0))
}

class CustomModeObserver(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeCustomMode(viewModel)
}
