/*
 * Deletes the conversation whose id the given UI state snapshot holds.
 */
package ru.evrevio.app.ui.screens.chat

private suspend fun ChatViewModel.deleteConversation(state: ChatUiState) {
    repository.deleteConversation(state.conversationId)
}
