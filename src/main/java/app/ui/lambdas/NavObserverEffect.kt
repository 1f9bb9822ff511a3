/*
 * Starts a disposable effect by building an observer from the entry, the entry list and the flag,
 * then registering it on that entry's lifecycle.
 */
package app.ui.lambdas

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavBackStackEntry

class NavObserverEffect(
    val entry: NavBackStackEntry,
    val entries: List<*>,
    val type: Boolean
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(dEffectScope: DisposableEffectScope): DisposableEffectResult {
        // Each run builds a fresh observer.
        val observer = NavObserver(entry, entries, type)
        entry.lifecycle.addObserver(observer)
        // The result removes the observer again when the effect is disposed.
        return HeaderIconContent(0, entry, observer)
    }
}
