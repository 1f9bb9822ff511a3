/*
 * Collects the repository's tier-expiry flow into the view model through UiStateEmitter built with
 * 1, where the VK-name collector passes 2. The call suspends until the flow completes or the
 * coroutine is cancelled.
 */
package ru.evrevio.app.ui.screens.subscription

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun observeTierExpiry(viewModel: SubscriptionViewModel) {
    viewModel.repository.observeTierExpiry().collect(UiStateEmitter(viewModel, 1))
}

class CollectTierExpiryAction(private val viewModel: SubscriptionViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeTierExpiry(viewModel)
}
