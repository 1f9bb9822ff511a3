package ru.evrevio.app.ui.screens.chat

suspend fun ChatViewModel.collectOnlineStatus() {
    // Suspends for as long as isOnline emits; every emitted value is discarded.
    networkMonitor.isOnline.collect { }
}
