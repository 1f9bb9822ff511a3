package ru.evrevio.app.ui.screens.home

internal class SetModeOrderCoroutine(
    private val viewModel: HomeViewModel,
    private val modeOrder: List<String>,
) {
    /**
     * Saves the list as given. ModesGridItem later drops unknown ids.
     */
    suspend fun run() {
        viewModel.repository.setModeOrder(modeOrder)
    }
}
