/*
 * Builds a callback that clears the selection to -1 and zeroes the drag offset without reporting
 * any order.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private fun ResetSelectionAction(
    selectedIndex: MutableState<Int>,
    dragOffset: MutableState<Offset>
) = {
    selectedIndex.value = -1
    dragOffset.value = Offset.Zero
}
