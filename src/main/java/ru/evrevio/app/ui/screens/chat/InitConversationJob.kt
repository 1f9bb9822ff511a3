/*
 * Sets up the chat view model's conversation when it starts. It either creates a new conversation
 * or opens an existing one, and then refreshes usage.
 */
package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

// Opens the requested conversation, or creates a new one in the current mode, then refreshes usage.
internal suspend fun InitConversationJob(viewModel: ChatViewModel) {
    val existingConversationId = viewModel.existingConversationId
    // A null, zero or negative id takes the create path; for example, an id of 0 starts a new
    // conversation.
    if (existingConversationId == null || existingConversationId <= 0L) {
        val savedMode = viewModel.mode ?: "assistant"
        viewModel.repository.saveLastUsedMode(savedMode)
        val conversationId = viewModel.repository.createConversation(savedMode)
        // The id, mode and title are published before loadConversation runs.
        viewModel._uiState.update { current ->
            current.copy(
                conversationId = conversationId,
                mode = savedMode,
                modeTitle = viewModel.getModeTitle(savedMode),
            )
        }
        viewModel.loadConversation(conversationId)
    } else {
        val conversation = viewModel.repository.getConversation(existingConversationId)
        // If the id is not found, the state stays unchanged and nothing is loaded, but usage is
        // still refreshed below.
        if (conversation != null) {
            viewModel._uiState.update { current ->
                current.copy(
                    conversationId = conversation.id,
                    mode = conversation.mode,
                    modeTitle = viewModel.getModeTitle(conversation.mode),
                )
            }
            viewModel.loadConversation(conversation.id)
        }
    }
    viewModel.updateUsage()
}
