package ru.evrevio.app.ui.screens.settings

/**
 * Overwrites any current selection with the repository's value. Suspends until the repository
 * returns.
 */
private suspend fun loadSelectedModel(viewModel: SettingsViewModel) {
    viewModel._selectedModel.value = viewModel.chatRepository.getSelectedModel()
}
