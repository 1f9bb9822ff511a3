/*
 * Turns an integer kind into one ChatViewModel call, so one class can act as several no-argument
 * callbacks.
 */
package ru.evrevio.app.ui.screens.chat

class ChatActionLambda(
    private val viewModel: ChatViewModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Any kind outside 0–3 clears the error.
        when (kind) {
            0 -> viewModel.clearChat()
            1 -> viewModel.regenerateLastMessage()
            2 -> viewModel.regenerateLastMessage()
            3 -> viewModel.stopGeneration()
            else -> viewModel.clearError()
        }
    }
}
