/*
 * Copies each tier-expiry value from the repository's flow into the view model's _tierExpiry.
 * Invoking suspends for as long as that flow keeps emitting.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun SettingsViewModel.collectTierExpiry() {
    chatRepository.observeTierExpiry().collect { expiry ->
        _tierExpiry.value = expiry
    }
}

class TierExpiryCollector(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.collectTierExpiry()
}
