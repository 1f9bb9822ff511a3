package ru.evrevio.app.ui.screens.subscription

import kotlinx.coroutines.flow.update

/**
 * Each emitted name replaces vkName only; suspends until the flow ends or is cancelled.
 */
internal suspend fun observeVkName(viewModel: SubscriptionViewModel) {
    viewModel.repository.observeVkName().collect { name ->
        viewModel._uiState.update { it.copy(vkName = name) }
    }
}
