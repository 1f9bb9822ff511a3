/*
 * A reusable no-op action; EMPTY shares one instance.
 */
package ru.evrevio.app.ui.screens.chat

class EmptyAction : () -> Unit {
    companion object
    {
        val EMPTY = EmptyAction()
    }
    override fun invoke() = Unit
}
