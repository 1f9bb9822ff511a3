package ru.evrevio.app.ui.screens.settings

/**
 * Suspends, so it must be called from a coroutine.
 */
private suspend fun SettingsViewModel.setCustomMode(enabled: Boolean) {
    chatRepository.setCustomModeEnabled(enabled)
}
