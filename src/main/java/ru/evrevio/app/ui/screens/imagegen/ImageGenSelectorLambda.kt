package ru.evrevio.app.ui.screens.imagegen

// Kind 0 maps a history item to its id; kind 2 accepts an index and ignores it.
class ImageGenSelectorLambda(
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kinds 1 and 3 return null. Kind 2 throws ClassCastException if the argument is not a Number.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val item = p1 as ImageHistoryItem
                item.id
            }

            2 -> {
                (p1 as Number).toInt()
                Unit
            }

            else -> null
        }

    companion object {
        val ARG_NONE = ImageGenSelectorLambda(0)
        val ARG_ONE = ImageGenSelectorLambda(1)
        val ARG_TWO = ImageGenSelectorLambda(2)
        val ARG_THREE = ImageGenSelectorLambda(3)
    }
}
