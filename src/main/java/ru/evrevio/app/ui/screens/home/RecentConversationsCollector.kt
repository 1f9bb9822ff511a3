package ru.evrevio.app.ui.screens.home

suspend fun RecentConversationsCollector(model: HomeViewModel) {
    // Suspends until the flow ends or the calling coroutine is cancelled.
    model.repository.getRecentConversations(5).collect(HomeUiUpdater(model = model, field = 0))
}
