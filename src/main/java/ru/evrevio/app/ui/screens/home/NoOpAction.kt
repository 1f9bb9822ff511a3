/*
 * Shared zero-argument function that does nothing, usable wherever a callback is required.
 */
package ru.evrevio.app.ui.screens.home

internal object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
