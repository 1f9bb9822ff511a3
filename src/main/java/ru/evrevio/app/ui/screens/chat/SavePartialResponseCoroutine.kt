package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

class SavePartialResponseCoroutine(
    val viewModel: ChatViewModel
) {
    // The stopped reply's own text and conversation: by the time the cancelled job gets here, a new
    // send may already be streaming into the shared state.
    suspend fun invoke(conversationId: Long, partial: String) {
        // A blank partial answer is not stored, but the response and error are cleared either way.
        if (partial.isNotBlank()) {
            viewModel.repository.savePartialResponse(
                conversationId,
                partial
            )
        }
        viewModel._uiState.update { it.copy(currentResponse = "", error = null) }
    }
}
