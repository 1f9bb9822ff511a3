/*
 * A shared do-nothing callback for any parameter that needs a () -> Unit.
 */
package ru.evrevio.app.ui.screens.imagegen

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
