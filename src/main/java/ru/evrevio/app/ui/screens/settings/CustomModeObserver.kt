package ru.evrevio.app.ui.screens.settings

/**
 * Suspends while the flow runs. Kind 0 writes each value into _customModeEnabled.
 */
private suspend fun observeCustomMode(viewModel: SettingsViewModel) {
    viewModel.chatRepository.observeCustomModeEnabled()
        .collect(SettingsFlowCollector(viewModel, 0))
}
