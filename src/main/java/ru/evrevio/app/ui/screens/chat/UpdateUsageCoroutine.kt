/*
 * Exposes ChatViewModel.updateUsage as a suspend invoke bound to one view model.
 */
package ru.evrevio.app.ui.screens.chat

class UpdateUsageCoroutine(
    val viewModel: ChatViewModel
) {
    suspend fun invoke() {
        viewModel.updateUsage()
    }
}
