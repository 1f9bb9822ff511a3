package ru.evrevio.app.ui.screens.subscription

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CollectTierAction(private val viewModel: SubscriptionViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends while the tier flow emits. Each tier replaces currentTier.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.observeUserTier().collect(UiStateEmitter(viewModel, 0))
    }
}
