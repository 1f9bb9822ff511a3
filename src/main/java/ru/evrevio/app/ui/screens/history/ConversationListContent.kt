/*
 * Supplies the per-index item content for a lazy list and picks one of three renderings by an
 * integer variant. The constructor slots are loosely typed and get cast back per variant:
 * stateOrValue holds the history state, a colour palette or a text value, and modelOrCallback
 * holds the view model, a delete callback or a palette. The lazy list calls invoke with an index,
 * and that index reads items directly. The secondary constructor fixes variant 0 for the
 * conversation history screen.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.lambdas.ActionLambda
import handlers.TextFieldChangeHandler
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.ui.screens.imagegen.ImageGenComposables
import ru.evrevio.app.ui.screens.imagegen.ImageHistoryItem
import ru.evrevio.app.ui.screens.imagegen.ItemCallbackAction
import ru.evrevio.app.ui.screens.imagegen.StyleChipContent
import ru.evrevio.app.ui.screens.imagegen.StyleItem
import app.settings.theme.EvreVioColors

// Variant 0 renders history conversations, 1 generated image history, any other style chips.
class ConversationListContent(
    private val items: List<*>,
    private val stateOrValue: Any?,
    private val onClick: Function1<*, *>,
    private val modelOrCallback: Any?,
    private val variant: Int
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Places the conversation list, select callback, history state and view model into the generic
     * slots and fixes variant 0.
     */
    constructor(
        items: List<ConversationEntity>,
        onClick: (Long) -> Unit,
        state: State<HistoryUiState>,
        viewModel: HistoryViewModel
    ) : this(items, state, onClick, viewModel, 0)

    /**
     * The unchecked casts rely on the caller having packed each slot to match the variant; a
     * mismatch throws ClassCastException during composition.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        when (variant) {
            0 -> {
                // p2 is the index handed over by the lazy list and must lie within the bounds of
                // items.
                val entity = items[p2] as ConversationEntity
                val state = stateOrValue as State<HistoryUiState>
                val viewModel = modelOrCallback as HistoryViewModel
                val onSelect = onClick as (Long) -> Unit
                // The displayed number is the 1-based position of the entity in the state's
                // conversation list, not its position in items: index 2 shows 3, and an entity
                // absent from the state gives indexOf -1 and so shows 0. The open action is
                // remembered with onSelect and entity as keys, so it is rebuilt only when either
                // one changes.
                HistoryChatItem(
                    entity = entity,
                    number = state.value.conversations.indexOf(entity) + 1,
                    onOpenChat = remember(onSelect, entity) { ConversationClickAction(onSelect, entity, 0) },
                    onDelete = ActionLambda(9, viewModel, entity)
                )
            }
            // For image history, both callbacks wrap the same item in ItemCallbackAction with
            // variant 0 for the click and 1 for the delete, and stateOrValue carries the palette.
            1 -> {
                val item = items[p2] as ImageHistoryItem
                ImageGenComposables.HistoryThumbnail(
                    item = item,
                    onClick = ItemCallbackAction(onClick as (Any?) -> Unit, item, 0),
                    onDelete = ItemCallbackAction(modelOrCallback as (Any?) -> Unit, item, 1),
                    palette = stateOrValue as EvreVioColors
                )
            }
            else -> {
                // For style chips, stateOrValue is the current text value, onClick is the change
                // handler, and modelOrCallback is the palette passed to the chip content.
                val chip = items[p2] as StyleItem
                val value = stateOrValue as TextFieldValue
                val handler = onClick as (Any?) -> Unit
                // The click handler is remembered with value, chip and handler as keys, so each
                // new text value rebuilds it. The border gradient runs from the chip's first
                // colour at 0.5 alpha to its second colour at 0.3 alpha.
                Surface(
                    onClick = remember(value, chip, handler) {
                        TextFieldChangeHandler(
                            value,
                            chip,
                            handler,
                            4
                        )
                    },
                    shape = RoundedCornerShape(14.dp),
                    color = Color.Transparent,
                    border = BorderStroke(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                chip.color1.copy(alpha = 0.5f),
                                chip.color2.copy(alpha = 0.3f)
                            )
                        )
                    ),
                    content = StyleChipContent(chip, modelOrCallback as EvreVioColors)
                )
            }
        }
    }
}
