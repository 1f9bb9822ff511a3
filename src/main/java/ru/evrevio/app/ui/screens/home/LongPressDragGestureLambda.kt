/*
 * Installs a long-press-then-drag gesture detector on a pointer input scope and builds one handler
 * per gesture phase from the same captured values and states. The handlers share the dragOffsetX
 * and dragOffsetY states, so the start, drag, end and cancel handlers all read and write the same
 * drag position objects.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope

class LongPressDragGestureLambda(
    private val hapticFeedback: HapticFeedback,
    private val startX: Float,
    private val startY: Float,
    private val itemIndex: Int,
    private val touchSlop: Float,
    private val dragThreshold: Int,
    private val isDragging: State<Boolean>,
    private val dragOffsetX: MutableState<Float>,
    private val dragOffsetY: MutableState<Float>,
    private val onDragOffset: (Float) -> Unit,
    private val dragActive: MutableState<Boolean>,
    private val itemHeight: State<Float>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        val longClickHandler = LongPressHandler(hapticFeedback, startX, startY, itemIndex, touchSlop, dragThreshold, isDragging, dragOffsetX, dragOffsetY)
        val resetDragAction = ResetDragStateAction(onDragOffset, dragOffsetX, dragOffsetY, dragActive)
        val resetSelection = ResetSelectionAction(dragOffsetX, dragOffsetY)
        val dragGestureHandler = DragReorderHandler(startX, touchSlop, hapticFeedback, dragOffsetY, itemHeight, itemIndex, startY, dragThreshold, isDragging, dragOffsetX, dragActive)

        // onDragEnd gets the handler that also holds onDragOffset and dragActive, while
        // onDragCancel gets one built from only the two offset states. The call suspends while it
        // handles gestures in this scope.
        pointerScope.detectDragGesturesAfterLongPress(
            onDragStart = longClickHandler,
            onDragEnd = resetDragAction,
            onDragCancel = resetSelection,
            onDrag = dragGestureHandler
        )
    }
}
