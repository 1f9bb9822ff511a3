package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

internal class LastModeObserver(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns only when the observed flow completes. Each emission replaces lastMode in state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.observeLastUsedMode().collect(HomeUiUpdater(viewModel, 7))
    }
}
