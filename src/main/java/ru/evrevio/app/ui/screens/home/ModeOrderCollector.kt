package ru.evrevio.app.ui.screens.home

suspend fun ModeOrderCollector(model: HomeViewModel) {
    // Suspends until the flow ends or the calling coroutine is cancelled.
    model.repository.observeModeOrder().collect(HomeUiUpdater(model = model, field = 3))
}
