/*
 * A reusable function object that ignores its argument and always returns null.
 */
package ru.evrevio.app.ui.screens.chat

internal class NullResultFunction : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullResultFunction()
    }
}
