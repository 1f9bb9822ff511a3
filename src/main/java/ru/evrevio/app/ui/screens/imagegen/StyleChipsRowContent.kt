/*
 * Adds one lazy-list item per style. A single ConversationListContent, built once per invocation
 * with the current prompt, selection callback and colours, draws every item by its index.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.text.input.TextFieldValue
import ru.evrevio.app.ui.screens.chat.LazyGridItemsLambda
import ru.evrevio.app.ui.screens.history.ConversationListContent
import app.settings.theme.EvreVioColors

class StyleChipsRowContent(
    val styles: List<StyleItem>,
    val promptValue: TextFieldValue,
    val onChipSelected: (StyleItem) -> Unit,
    val colors: EvreVioColors,
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        val chipContent = ConversationListContent(styles, promptValue, onChipSelected, colors, 2)
        // With key null, items are keyed by position, so reordering styles moves item state to
        // other chips.
        scope.items(
            count = styles.size,
            key = null,
            contentType = LazyGridItemsLambda(ImageGenSelectorLambda.styleContentType, styles, 7),
            itemContent = { index -> chipContent.Content(this, index) },
        )
  }
}
