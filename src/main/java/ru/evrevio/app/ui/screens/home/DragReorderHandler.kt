/*
 * Builds the callback run on each drag event in a grid of AiMode items. Each delta is added to a
 * shared offset, and the centre of the dragged cell's ghost is mapped to a grid index. Crossing
 * into another cell swaps the two items, moves the offset onto the new cell and gives haptic
 * feedback.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Returns a lambda that keeps all its state in the passed holders, so each call builds on the
 * last.
 */
private fun DragReorderHandler(
    cellWidth: Float,
    cellHeight: Float,
    hapticFeedback: HapticFeedback,
    dragOffset: MutableState<Offset>,
    draggedIndex: State<Int>,
    columns: Int,
    spacing: Float,
    itemCount: Int,
    itemsState: State<List<AiMode>>,
    selectedIndex: MutableState<Int>,
    reorderedItems: MutableState<List<AiMode>>
) = { change: PointerInputChange, dragAmount: Offset ->
    change.consume()
    dragOffset.value += dragAmount
    val currentIndex = draggedIndex.value
    if (currentIndex >= 0) {
        // Indices run row by row: with 3 columns, index 4 is column 1, row 1.
        val col = (currentIndex % columns).toFloat()
        val row = (currentIndex / columns).toFloat()
        // With cellWidth 100 and spacing 10, column 1 puts ghostX at 110 plus offset.x.
        val ghostX = col * (cellWidth + spacing) + dragOffset.value.x
        val ghostY = row * (cellHeight + spacing) + dragOffset.value.y
        val targetCenterX = ghostX + cellWidth / 2f
        val targetCenterY = ghostY + cellHeight / 2f
        val targetIndex = DraggableModesGrid.indexAt(cellWidth, spacing, columns, cellHeight, itemCount, itemsState, targetCenterX, targetCenterY)
        if (targetIndex != currentIndex && targetIndex < itemsState.value.size) {
            val list = itemsState.value.toMutableList()
            java.util.Collections.swap(list, currentIndex, targetIndex)
            // Shift the offset so the dragged item stays under the finger after moving to the new cell
            val newTargetCol = (targetIndex % columns).toFloat()
            val newTargetRow = (targetIndex / columns).toFloat()
            val newX = newTargetCol * (cellWidth + spacing)
            val newY = newTargetRow * (cellHeight + spacing)
            val oldX = col * (cellWidth + spacing)
            val oldY = row * (cellHeight + spacing)
            // Moving from index 4 to 5 raises newX by 110, so offset.x drops by 110 and the ghost
            // stays where it was on screen.
            dragOffset.value = Offset(
                dragOffset.value.x - (newX - oldX),
                dragOffset.value.y - (newY - oldY)
            )
            selectedIndex.value = targetIndex
            reorderedItems.value = list
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }
}
