package ru.evrevio.app.ui.screens.subscription

import kotlinx.coroutines.flow.update

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun observeTierExpiry(viewModel: SubscriptionViewModel) {
    viewModel.repository.observeTierExpiry().collect { tierExpiry ->
        viewModel._uiState.update { it.copy(tierExpiry = tierExpiry) }
    }
}
