/*
 * A singleton callback whose invoke does nothing when called.
 */
package app.ui.navigation

object NoOpAction : () -> Unit { override fun invoke() {} }
