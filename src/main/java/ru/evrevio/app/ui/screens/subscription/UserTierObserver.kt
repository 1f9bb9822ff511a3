package ru.evrevio.app.ui.screens.subscription

class UserTierObserver(private val viewModel: SubscriptionViewModel) {
    /**
     * Suspends while the tier flow emits. A tier missing from planFeaturesMap gets an empty
     * feature list.
     */
    suspend fun observe() {
        viewModel.repository.observeUserTier().collect { tier ->
            viewModel._currentTier.value = tier.name
            val newFeatures = viewModel.planFeaturesMap[tier] ?: emptyList()
            viewModel._features.value = newFeatures
            viewModel._uiState.value = viewModel._uiState.value.copy(currentTier = tier, features = newFeatures)
        }
    }
}
