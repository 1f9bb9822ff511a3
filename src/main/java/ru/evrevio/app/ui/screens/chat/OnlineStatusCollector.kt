package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

suspend fun ChatViewModel.collectOnlineStatus() {
    // Suspends for as long as isOnline emits; isOffline is the inverse of each emitted flag.
    networkMonitor.isOnline.collect { online -> _uiState.update { it.copy(isOffline = !online) } }
}
