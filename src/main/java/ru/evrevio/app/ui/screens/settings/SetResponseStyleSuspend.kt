package ru.evrevio.app.ui.screens.settings

/**
 * Calls the repository held by the view model directly, so the caller suspends until that
 * repository call finishes.
 */
private suspend fun setResponseStyleSuspend(viewModel: SettingsViewModel, style: String) {
    viewModel.chatRepository.setResponseStyle(style)
}
