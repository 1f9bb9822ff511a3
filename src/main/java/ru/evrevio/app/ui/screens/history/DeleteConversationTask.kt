/*
 * Coroutine body that deletes the conversation with this id through the view model's repository.
 */
package ru.evrevio.app.ui.screens.history

import kotlinx.coroutines.CoroutineScope

class DeleteConversationTask(private val viewModel: HistoryViewModel, private val id: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteConversation(id)
    }
}
