/*
 * Collects the conversation's message stream into a MessagesCollector, suspending while collection
 * lasts.
 */
package ru.evrevio.app.ui.screens.chat

private suspend fun loadMessages(
        viewModel: ChatViewModel,
        conversationId: Long
) {
    viewModel.repository.getMessages(conversationId).collect(MessagesCollector(viewModel, conversationId))
}
