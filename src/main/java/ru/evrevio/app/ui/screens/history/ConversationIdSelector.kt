package ru.evrevio.app.ui.screens.history

import ru.evrevio.app.data.db.entity.ConversationEntity

// Variant 0 maps a conversation to its id, any other variant yields no value.
class ConversationIdSelector(private val variant: Int) :
    (Any?) -> Any? {
    override fun invoke(entity: Any?): Any? {
        return when (variant) {
            // The cast throws on null or on any non-ConversationEntity input.
            0 -> (entity as ConversationEntity).id
            else -> null
        }
    }

    companion object {
        /**
         * Shared instances, so callers reuse one selector of each kind.
         */
        val ID_SELECTOR = ConversationIdSelector(0)
        val EMPTY_SELECTOR = ConversationIdSelector(1)
    }
}
