package ru.evrevio.app.ui.screens.imagegen

/**
 * Shared callback that does nothing when invoked.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
