/*
 * Provides a callback object whose invocation does nothing, visible only here.
 */
package ru.evrevio.app.ui.screens.imagegen

/** Пустое действие. */
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
