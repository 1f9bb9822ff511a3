/*
 * Lays out AI mode cards in a three-column grid of absolutely offset boxes and lets the user
 * reorder them by long-press dragging. The pointer handlers write the dragged index and the
 * accumulated finger offset into the shared selectedIndex and dragOffset states. Each card reads
 * those states to pick its position, scale and z-order. While dragging, the list in modes is
 * reordered live whenever the dragged card's center crosses into another slot. onReorder receives
 * the final id order only when the drag ends, not when it is cancelled.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * The caller owns all state holders; itemBounds, when non-empty, filters long presses, and a
 * selectedIndex of -1 means no card is being dragged.
 */
@Composable
internal fun BoxWithConstraintsScope.DraggableModesGridContent(
    spacing: Float,
    density: Density,
    rowCount: Int,
    haptic: HapticFeedback,
    modesState: State<List<AiMode>>,
    selectedIndex: MutableState<Int>,
    dragOffset: MutableState<Offset>,
    onReorder: (List<String>) -> Unit,
    modes: MutableState<List<AiMode>>,
    itemBounds: State<Map<Int, Rect>>,
    onModeSelected: (AiMode) -> Unit,
) {
    // Three columns; sizes below are in pixels
    val itemWidthPx = (constraints.maxWidth - 2 * spacing) / 3
    val itemHeightPx = with(density) { 110.dp.toPx() }
    val totalHeight = with(density) {
        // For example, two rows with 24px spacing and 300px cards give 24 + 600 = 624px before
        // conversion to dp.
        val heightPx = (rowCount - 1) * spacing + rowCount * itemHeightPx
        heightPx.toDp()
    }

    // Maps a point to a card index by dividing by the slot pitch (size plus gap), then clamping
    // column, row and result, so points in gaps or past the last card snap to a valid index. With
    // 100px width, 300px height and 10px gap, (215, 350) gives column 1, row 1, index 4. Needs
    // rowCount and the mode list to be non-empty, because coerceIn rejects an empty range.
    fun indexAt(x: Float, y: Float): Int {
        val col = (x / (itemWidthPx + spacing)).toInt().coerceIn(0, 3 - 1)
        val row = (y / (itemHeightPx + spacing)).toInt().coerceIn(0, rowCount - 1)
        val idx = row * 3 + col
        return idx.coerceIn(0, modesState.value.size - 1)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(totalHeight)
            .pointerInput(rowCount, itemWidthPx) {
                // onDrag adds each movement to dragOffset and tests the dragged card's shifted
                // center. When the center crosses into another slot, it moves the item there and
                // subtracts the distance between the old and new anchors from dragOffset, so the
                // card stays under the finger while selectedIndex follows it.
                detectDragGesturesAfterLongPress(
                    onDragStart = { offset ->
                        // ignore presses in the gaps between cards
                        if (itemBounds.value.isNotEmpty() && itemBounds.value.values.none { it.contains(offset) }) {
                            // This return leaves selectedIndex untouched, so a later onDrag moves
                            // a card only if selectedIndex was already non-negative.
                            return@detectDragGesturesAfterLongPress
                        }
                        selectedIndex.value = indexAt(offset.x, offset.y)
                        dragOffset.value = Offset.Zero
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    },
                    onDrag = { change, dragAmount ->
                        val current = selectedIndex.value
                        if (current < 0) return@detectDragGesturesAfterLongPress
                        change.consume()
                        dragOffset.value += dragAmount
                        val startX = (itemWidthPx + spacing) * (current % 3)
                        val startY = (itemHeightPx + spacing) * (current / 3)
                        val target = indexAt(
                            startX + dragOffset.value.x + itemWidthPx / 2f,
                            startY + dragOffset.value.y + itemHeightPx / 2f,
                        )
                        if (target == current || target !in modes.value.indices) return@detectDragGesturesAfterLongPress

                        modes.value = modes.value.toMutableList().apply { add(target, removeAt(current)) }
                        // keep the card under the finger after it moves to its new slot
                        dragOffset.value = Offset(
                            dragOffset.value.x - ((itemWidthPx + spacing) * (target % 3) - startX),
                            dragOffset.value.y - ((itemHeightPx + spacing) * (target / 3) - startY),
                        )
                        selectedIndex.value = target
                    },
                    onDragCancel = {
                        dragOffset.value = Offset.Zero
                        selectedIndex.value = -1
                    },
                    onDragEnd = {
                        onReorder(modes.value.map { mode -> mode.id })
                        dragOffset.value = Offset.Zero
                        selectedIndex.value = -1
                    }
                )
            }
    ) {
        modes.value.forEachIndexed { index, mode ->
            val anchorX = (itemWidthPx + spacing) * (index % 3)
            val anchorY = (itemHeightPx + spacing) * (index / 3)
            val isSelected = selectedIndex.value == index
            val scale by animateFloatAsState(
                targetValue = if (isSelected) 1.08f else 1f,
                animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMedium),
                label = "drag_scale",
            )

            // The lambda form of offset reads dragOffset during layout, so finger movement
            // re-places the card without rebuilding the lambda; it is recreated only when the
            // selection or the anchor changes.
            val offset: Density.() -> IntOffset = remember(isSelected, anchorX, anchorY) {
                {
                    val drag = if (isSelected) dragOffset.value else Offset.Zero
                    IntOffset((anchorX + drag.x).roundToInt(), (anchorY + drag.y).roundToInt())
                }
            }

            // zIndex keeps the dragged card drawn above the cards it passes over.
            Box(
                modifier = Modifier
                    .offset(offset)
                    .size(
                        width = with(density) { itemWidthPx.toDp() },
                        height = with(density) { itemHeightPx.toDp() },
                    )
                    .zIndex(if (isSelected) 10f else 0f)
                    .scale(scale)
            ) {
                ModeCard(mode, { onModeSelected(mode) }, isSelected)
            }
        }
    }
}
