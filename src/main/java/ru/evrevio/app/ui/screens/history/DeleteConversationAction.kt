package ru.evrevio.app.ui.screens.history

/**
 * Must be called from a coroutine; removes the conversation through the repository.
 */
suspend fun HistoryViewModel.DeleteConversationAction(id: Long) {
    repository.deleteConversation(id)
}
