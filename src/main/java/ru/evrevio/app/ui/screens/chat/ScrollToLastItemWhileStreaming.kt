package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal suspend fun scrollToLastItemWhileStreaming(
    itemCount: Int,
    listState: LazyListState,
    uiState: State<ChatUiState>,
) {
    // The list follows new content only while a response is streaming.
    if (!uiState.value.isStreaming) return
    // Keeps itemCount - 1 from going negative. An itemCount of 0 causes no scroll.
    if (itemCount > 0) {
        listState.scrollToItem(itemCount - 1)
    }
}
