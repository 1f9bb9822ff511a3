/*
 * Adapts the view model's repository call that deletes every conversation into a suspend function
 * that takes a coroutine scope.
 */
package ru.evrevio.app.ui.screens.history

import kotlinx.coroutines.CoroutineScope

class DeleteAllConversationsTask(
    private val viewModel: HistoryViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteAllConversations()
    }
}
