/*
 * Composes one dialog back stack entry: it registers a disposable effect for the entry and then
 * passes the content to r5.d_2.J together with the saveable state holder. The content is
 * ContentLambda kind 0 holding the dialog host state, so the entry is finally rendered by that
 * state's content function.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry

class DialogHostContentLambda(
    private val backStackEntry: NavBackStackEntry,
    private val saveableStateHolder: SaveableStateHolder,
    private val entries: SnapshotStateList<NavBackStackEntry>,
    private val navigator: DialogNavigatorHost,
    private val dialogNavigator: DialogHostState
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 11) != 2 || !p1.skipping) {
            if (isTraceInProgress()) traceEventStart(
                1129586364,
                p2,
                -1,
                "androidx.navigation.compose.DialogHost.<anonymous>.<anonymous> (DialogHost.kt:55)"
            )
            // Keyed on backStackEntry, so the effect is disposed and recreated whenever a
            // different entry is composed here.
            DisposableEffect(
                backStackEntry,
                c.g_2(
                    entries,
                    backStackEntry,
                    navigator,
                    2
                ), p1, 8)
            // The key -497631156 matches the trace key used by ContentLambda kind 0.
            r5.d_2.J(
                /* backStackEntry = */ backStackEntry,
                /* saveableStateHolder = */ saveableStateHolder,
                /* content = */ composableLambda(
                    p1,
                    -497631156,
                    true,
                    ContentLambda(
                        0,
                        dialogNavigator,
                        backStackEntry
                    )
                ),
                /* composer = */ p1,
                /* changed = */ 456
            )
            if (isTraceInProgress()) traceEventEnd()
            // Returns early so that skipToGroupEnd runs only on the skip path.
            return
        }
        p1.skipToGroupEnd()
    }
}
