package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

class SavePartialResponseCoroutine(
    val viewModel: ChatViewModel
) {
    suspend fun invoke() {
        val partial = viewModel._uiState.value.currentResponse
        // A blank partial answer is not stored, but the response and error are cleared either way.
        if (partial.isNotBlank()) {
            viewModel.repository.savePartialResponse(
                viewModel._uiState.value.conversationId,
                partial
            )
        }
        viewModel._uiState.update { it.copy(currentResponse = "", error = null) }
    }
}
