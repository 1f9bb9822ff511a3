package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list to its last item when it is not empty. */
class ScrollToItemSuspend(
    val index: Int,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // index acts as the item count: 0 means an empty list, and index 5 scrolls to item 4.
        if (index > 0) {
            listState.animateScrollToItem(index - 1)
        }
    }
}
