package ru.evrevio.app.ui.screens.home

class ItemClickLambda(
    private val onItemClick: (String) -> Unit,
    private val item: AiMode,
    private val mode: Int
) : Function0<Unit> {
    /**
     * Every mode forwards the same item.id to onItemClick.
     */
    override fun invoke() {
        when (mode) {
            0 -> onItemClick(item.id)
            else -> onItemClick(item.id)
        }
    }
}
