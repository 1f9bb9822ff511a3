package ru.evrevio.app.ui.screens.home

suspend fun CustomModeCollector(model: HomeViewModel) {
    // Suspends until the flow ends or the calling coroutine is cancelled.
    model.repository.observeCustomModeEnabled().collect(HomeUiUpdater(model = model, field = 2))
}
