/*
 * Regenerates a conversation's reply: deletes the given message if there is one, marks streaming,
 * and copies each streamed chunk into the UI state. Cancellation saves the last chunk as a partial
 * reply; other errors clear streaming and set an error text.
 */
package ru.evrevio.app.ui.screens.chat

import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

internal suspend fun regenerateResponse(message: ru.evrevio.app.data.db.entity.MessageEntity?, viewModel: ChatViewModel, snapshot: ChatUiState) {
    if (message != null) viewModel.repository.deleteMessage(message.id)
    viewModel._uiState.update {
        it.copy(
            isStreaming = true, currentResponse = "", error = null
        )
    }
    // Holds only the latest chunk, which is what gets saved if collection is cancelled.
    var partial = ""
    try {
    viewModel.repository.regenerateResponse(snapshot.conversationId, snapshot.mode).collect { chunk -> partial = chunk; viewModel._uiState.update { it.copy(currentResponse = chunk) } }
    viewModel._uiState.update { it.copy(isStreaming = false, currentResponse = "") }
// Cancellation is not rethrown; the partial reply is saved instead.
} catch (e: CancellationException) { withContext(NonCancellable) { SavePartialResponseCoroutine(viewModel).invoke(snapshot.conversationId, partial) }
} catch (e: Exception) { viewModel._uiState.update { it.copy(isStreaming = false, currentResponse = "", error = "Ошибка: ${e.localizedMessage ?: "Проверьте подключение"}") }
} finally {
    // NonCancellable lets the usage refresh run even after the coroutine was cancelled.
    withContext(NonCancellable) { viewModel.updateUsage() }
} }
