/*
 * A suspend task that deletes one conversation by id through the view model's repository; it never
 * reads the scope argument.
 */
package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

internal class DeleteRecentChatTask(
    private val viewModel: HomeViewModel,
    private val conversationId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteConversation(conversationId)
    }
}
