/*
 * Collects the repository's VK-name flow into the view model through UiStateEmitter built with 2,
 * where the tier-expiry collector passes 1. The call suspends until the flow ends or the coroutine
 * is cancelled.
 */
package ru.evrevio.app.ui.screens.subscription

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun observeVkName(viewModel: SubscriptionViewModel) {
    viewModel.repository.observeVkName().collect(UiStateEmitter(viewModel, 2))
}

class CollectVkNameAction(private val viewModel: SubscriptionViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeVkName(viewModel)
}
