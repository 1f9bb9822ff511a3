/*
 * Adds one lazy-list item per image history entry to the LazyListScope given to invoke, drawing
 * each entry as a HistoryThumbnail with the palette and the click and delete callbacks. Each
 * item's key and content type come from the ImageGenSelectorLambda factories.
 */
package androidx.navigation

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Lambda
import app.settings.theme.EvreVioColors
import ru.evrevio.app.ui.screens.imagegen.HistoryThumbnail
import ru.evrevio.app.ui.screens.imagegen.ImageGenSelectorLambda
import ru.evrevio.app.ui.screens.imagegen.ImageHistoryItem

class ImageHistoryRowItems(
    @JvmField val history: Any?,
    @JvmField val colors: Any?,
    @JvmField val onItemClick: Any?,
    @JvmField val onDelete: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // Every kind value takes this single branch, so kind does not change the output.
        when (kind) {
            else -> {
                val scope = o as LazyListScope
                val list = history as List<ImageHistoryItem>
                val keyFactory = ImageGenSelectorLambda.itemKey
                val palette = colors as EvreVioColors
                val primaryAction = onItemClick as Function1<Any?, Any?>
                val secondaryAction = onDelete as Function1<Any?, Any?>
                val contentTypeFactory = ImageGenSelectorLambda.itemContentType
                scope.items(
                    list.size,
                    { keyFactory(list[it])!! },
                    { contentTypeFactory(list[it]) },
                ) { HistoryThumbnail(list[it], { primaryAction(list[it]) }, { secondaryAction(list[it]) }, palette) }
                return Unit
            }
        }
    }
}
