/*
 * A second do-nothing callback singleton, behaving like NoOpAction.
 */
package app.ui.navigation

object NoOpAction2 : () -> Unit { override fun invoke() {} }
