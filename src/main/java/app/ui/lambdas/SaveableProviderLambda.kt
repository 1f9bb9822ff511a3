/*
 * Wraps the saveable content call two ways: type 0 may skip itself and emits trace events around
 * the call, while every other type reruns it with the saved mask forced.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import app.rounding.SaveableContent

class SaveableProviderLambda(
    val stateHolder: SaveableStateHolder,
    val content: kotlin.jvm.functions.Function2<Composer, Int, Unit>,
    val changed: Int,
    val type: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (type) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((changedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -52928304,
                            changedFlags,
                            -1,
                            "androidx.navigation.compose.LocalOwnersProvider.<anonymous> (NavBackStackEntryProvider.kt:51)"
                        )
                    }
                    // Shifts the saved mask down three bits, keeps only 0x70 and always sets 8;
                    // changed 0x380 gives 0x78.
                    SaveableContent(stateHolder, content, composer, ((changed shr 3) and 0x70) or 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> SaveableContent(stateHolder, content, composer, updateChangedFlags(changed or 1))
        }
    }
}
