/*
 * Private suspend wrapper that only delegates to the view model's updateUsage.
 */
package ru.evrevio.app.ui.screens.chat

private suspend fun refreshUsage(viewModel: ChatViewModel) {
    viewModel.updateUsage()
}
