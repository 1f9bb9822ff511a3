package ru.evrevio.app.ui.screens.home

internal class ObserveLastUsedModeCoroutine(
    private val viewModel: HomeViewModel,
) {
    /**
     * Returns only when the observed flow completes. Each emission replaces lastUsedMode in state.
     */
    suspend fun run() {
        viewModel.repository.observeLastUsedMode().collect { mode ->
            viewModel.update { it.copy(lastUsedMode = mode) }
        }
    }
}
