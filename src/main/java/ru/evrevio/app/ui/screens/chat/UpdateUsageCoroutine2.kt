package ru.evrevio.app.ui.screens.chat

/**
 * Runs on the caller's dispatcher; no context switch happens here.
 */
private suspend fun UpdateUsageCoroutine2(viewModel: ChatViewModel) {
    viewModel.updateUsage()
}
