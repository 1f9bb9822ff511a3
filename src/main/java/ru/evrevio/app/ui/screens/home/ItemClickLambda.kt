package ru.evrevio.app.ui.screens.home

class ItemClickLambda(
    private val onItemClick: (String) -> Unit,
    private val item: AiMode,
    private val variant: Int
) : Function0<Unit> {
    /**
     * Every variant forwards the same item.id to onItemClick.
     */
    override fun invoke() {
        when (variant) {
            0 -> onItemClick(item.id)
            else -> onItemClick(item.id)
        }
    }
}
