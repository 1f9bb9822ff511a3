/*
 * Copies each user-tier value from the repository's flow into the view model's _userTier. Invoking
 * runs until the flow completes or is cancelled.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun SettingsViewModel.collectUserTier() {
    chatRepository.observeUserTier().collect { value ->
        _userTier.value = value
    }
}

class UserTierCollector(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.collectUserTier()
}
