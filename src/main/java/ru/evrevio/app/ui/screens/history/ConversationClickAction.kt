/*
 * Invoked with no arguments, this passes the captured conversation's id to the select callback;
 * both branches of the variant switch make the same call.
 */
package ru.evrevio.app.ui.screens.history

import ru.evrevio.app.data.db.entity.ConversationEntity

class ConversationClickAction(
    private val onSelect: (Long) -> Unit,
    private val entity: ConversationEntity,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // Both variants forward the conversation id.
        when (variant) {
            0 -> onSelect(entity.id)
            else -> onSelect(entity.id)
        }
    }
}
