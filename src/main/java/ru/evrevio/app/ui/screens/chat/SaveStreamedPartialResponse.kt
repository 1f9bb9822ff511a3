/*
 * Saves the currently shown streamed text as a partial reply when it isn't blank, then ends
 * streaming and clears the shown text.
 */
package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

private suspend fun saveStreamedPartialResponse(viewModel: ChatViewModel) { val partial = viewModel._uiState.value.currentResponse
if (partial.isNotBlank()) viewModel.repository.savePartialResponse(viewModel._uiState.value.conversationId, partial)
viewModel._uiState.update {
    it.copy(
        isStreaming = false, currentResponse = ""
    )
} }
