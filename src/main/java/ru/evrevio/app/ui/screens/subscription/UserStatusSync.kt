/*
 * Asks the repository to sync the user's status and makes no UI state changes of its own.
 * UserStatusSync wraps the call as a suspend block taking a CoroutineScope.
 */
package ru.evrevio.app.ui.screens.subscription

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun syncUserStatus(viewModel: SubscriptionViewModel) {
    viewModel.repository.syncUserStatus()
}

class UserStatusSync(private val viewModel: SubscriptionViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncUserStatus(viewModel)
}
