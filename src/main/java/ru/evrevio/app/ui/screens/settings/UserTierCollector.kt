package ru.evrevio.app.ui.screens.settings

private suspend fun SettingsViewModel.collectUserTier() {
    // collect suspends until the flow completes; each emission overwrites the previous tier.
    chatRepository.observeUserTier().collect { value ->
        _userTier.value = value
    }
}
