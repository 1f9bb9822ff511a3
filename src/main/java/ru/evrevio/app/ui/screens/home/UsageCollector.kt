package ru.evrevio.app.ui.screens.home

suspend fun UsageCollector(model: HomeViewModel) {
    // Suspends until the flow ends or the calling coroutine is cancelled.
    model.repository.observeUsage().collect(HomeUiUpdater(model = model, field = 1))
}
