/*
 * Gives an integer layout offset from a fixed base position, adding the current drag offset state
 * only when drag offset use is enabled.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class DragOffsetLambda(
    private val useDragOffset: Boolean,
    private val baseX: Float,
    private val baseY: Float,
    private val dragOffset: MutableState<Offset>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return if (useDragOffset) {
            val offset = dragOffset.value
            // Each sum is rounded to the nearest pixel, so base 10.4 plus drag 0.3 gives 11.
            IntOffset((offset.x + baseX).roundToInt(), (offset.y + baseY).roundToInt())
        } else {
            IntOffset(baseX.roundToInt(), baseY.roundToInt())
        }
    }
}
