/*
 * Builds a callback that clears the selection to -1, zeroes the drag offset, then reports the
 * current item order to onOrderChanged.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private fun ResetDragStateAction(
    onOrderChanged: (List<AiMode>) -> Unit,
    selectedIndex: MutableState<Int>,
    dragOffset: MutableState<Offset>,
    items: MutableState<List<AiMode>>
) = {
    selectedIndex.value = -1
    dragOffset.value = Offset.Zero
    onOrderChanged(items.value)
}
