package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal suspend fun ScrollToLastItemEffect(
    index: Int,
    listState: LazyListState,
    uiState: State<ChatUiState>,
) {
    // The list follows new content only while a response is streaming.
    if (!uiState.value.isStreaming) return
    // Keeps index - 1 from going negative. An index of 0 causes no scroll.
    if (index > 0) {
        listState.scrollToItem(index - 1)
    }
}
