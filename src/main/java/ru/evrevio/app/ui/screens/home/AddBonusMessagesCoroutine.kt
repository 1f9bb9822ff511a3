package ru.evrevio.app.ui.screens.home

internal class AddBonusMessagesCoroutine(
    private val viewModel: HomeViewModel,
    private val count: Int,
) {
    /**
     * Passes count through as given. There is no range check here.
     */
    suspend fun run() {
        viewModel.repository.addBonusMessages(count)
    }
}
