package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list to its last item when it is not empty. */
class ScrollToLastItem(
    val itemCount: Int,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 0 means an empty list, and an itemCount of 5 scrolls to item 4.
        if (itemCount > 0) {
            listState.animateScrollToItem(itemCount - 1)
        }
    }
}
