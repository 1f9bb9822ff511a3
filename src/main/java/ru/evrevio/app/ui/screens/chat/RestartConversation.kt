/*
 * Deletes the current conversation, then creates a new one in the same mode, clears the messages
 * and loads the new id.
 */
package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

suspend fun ChatViewModel.restartConversation() {
    val state = _uiState.value
    repository.deleteConversation(state.conversationId)
    val newConvId = repository.createConversation(state.mode)
    _uiState.update { it.copy(conversationId = newConvId, messages = emptyList()) }
    loadConversation(newConvId)
}
