package ru.evrevio.app.ui.screens.settings

private suspend fun SettingsViewModel.collectTierExpiry() {
    // Suspends while the flow is active; each emission replaces the stored expiry.
    chatRepository.observeTierExpiry().collect { expiry ->
        _tierExpiresAt.value = expiry
    }
}
