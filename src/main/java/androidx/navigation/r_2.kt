package androidx.navigation

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Lambda
import app.settings.theme.EvreVioColors
import ru.evrevio.app.ui.screens.imagegen.HistoryThumbnail
import ru.evrevio.app.ui.screens.imagegen.ImageGenSelectorLambda
import ru.evrevio.app.ui.screens.imagegen.ImageHistoryItem

class r_2(
    @JvmField val h: Any?,
    @JvmField val i: Any?,
    @JvmField val j: Any?,
    @JvmField val k: Any?,
    @JvmField val g: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (g) {
            else -> {
                val scope = o as LazyListScope
                val list = h as List<ImageHistoryItem>
                val keyFactory = ImageGenSelectorLambda.itemKey
                val selection = i as EvreVioColors
                // Both actions are forwarded unchanged to each item's content.
                val primaryAction = j as Function1<Any?, Any?>
                val secondaryAction = k as Function1<Any?, Any?>
                val contentTypeFactory = ImageGenSelectorLambda.itemContentType
                // Count, keys and content types all read the same list, so an empty list yields no
                // items; keys must stay unique within the list.
                scope.items(
                    list.size,
                    { keyFactory(list[it])!! },
                    { contentTypeFactory(list[it]) },
                ) { HistoryThumbnail(list[it], { primaryAction(list[it]) }, { secondaryAction(list[it]) }, selection) }
                return Unit
            }
        }
    }
}
