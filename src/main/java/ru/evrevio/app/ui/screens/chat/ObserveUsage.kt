package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

// Forwards every usage update from the repository to the view model.
internal suspend fun observeUsage(viewModel: ChatViewModel) {
    // collect suspends for as long as the flow emits, so this job runs until it is cancelled or
    // the flow completes.
    // usage and canSend are replaced together; 0 messages remaining disables sending.
    viewModel.repository.observeUsage().collect { stats -> viewModel._uiState.update { it.copy(usage = stats, canSend = stats.messagesRemaining > 0) } }
}
