package ru.evrevio.app.ui.screens.imagegen

// Kind 0 maps a history item to its id; kind 2 accepts the rewarded bonus count and ignores it.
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
        val itemKey = ImageGenSelectorLambda(0)
        val itemContentType = ImageGenSelectorLambda(1)
        val onRewarded = ImageGenSelectorLambda(2)
        val styleContentType = ImageGenSelectorLambda(3)
    }
}
