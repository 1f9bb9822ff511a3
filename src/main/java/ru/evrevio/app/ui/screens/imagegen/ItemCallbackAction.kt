package ru.evrevio.app.ui.screens.imagegen

// Every kind passes the item to the callback.
class ItemCallbackAction(
    val callback: (ImageHistoryItem) -> Unit,
    val item: ImageHistoryItem,
    val kind: Int
) : () -> Unit {
    /**
     * kind is never consulted. Every value calls callback(item) exactly once.
     */
    override fun invoke() {
        when (kind) {
            else -> callback(item)
        }
    }
}
