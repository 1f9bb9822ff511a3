/*
 * Another shared zero-argument function object whose invocation does nothing at all.
 */
package ru.evrevio.app.ui.screens.home

internal object NoOpCallback : Function0<Unit> {
    override fun invoke() = Unit
}
