/*
 * Renders the AI modes section of a lazy list as one item. It orders the modes list by the mode
 * order saved in the UI state, then shows the modes in one of two layouts: a draggable grid when
 * custom mode is on, or a fixed three-column grid otherwise. A spacer follows either layout. In
 * both layouts, mode clicks go to the onModeClick callback.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ModesGridItem(
    private val onModeClick: (AiMode) -> Unit,
    private val uiState: State<HomeUiState>,
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val modeOrder = uiState.value.modeOrder
        // Recomputed only when modeOrder changes. For example, modes A, B, C with saved order [C,
        // A] give B, C, A, and saved ids with no matching mode are dropped by mapNotNull.
        val orderedModes = remember(modeOrder) {
            if (uiState.value.modeOrder.isNotEmpty()) {
                val modesById = modes.associateBy { it.id }
                val ordered = uiState.value.modeOrder.mapNotNull { modesById[it] }
                val remaining = modes.filter { !uiState.value.modeOrder.contains(it.id) }
                // Modes missing from the saved order come first, then the saved ones in order
                remaining + ordered
            } else {
                // An empty saved order keeps the modes list in its declared order.
                modes
            }
        }
        // The draggable grid saves each new order through the view model.
        if (uiState.value.customModeEnabled) {
            DraggableModesGrid(
                modes = orderedModes,
                onModeSelected = onModeClick,
                onDragFinished = { viewModel.saveModeOrder(it.map { mode -> mode.id }) },
            )
        } else {
            // Scrolling is off and the height is fixed at 230dp, so the grid sits inside the outer
            // scrolling list. Keying items by id keeps each card tied to its mode.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.height(230.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                userScrollEnabled = false,
            ) {
                items(orderedModes, key = { it.id }) { mode ->
                    ModeCard(
                        mode = mode,
                        onClick = { onModeClick(mode) },
                    )
                }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
