package androidx.navigation

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.settings.theme.SelectionState
import ru.evrevio.app.ui.screens.chat.IndexedItemLambda
import ru.evrevio.app.ui.screens.history.ListItemContentLambda
import ru.evrevio.app.ui.screens.imagegen.ImageGenLambdas

class r_2(
    @JvmField val h: Any?,
    @JvmField val i: Any?,
    @JvmField val j: Any?,
    @JvmField val k: Any?,
    @JvmField val g: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (g) {
            0 -> {
                val entry = o as k_2
                (h as Ref.BooleanRef).element = true
                (i as t_2).a(j as b0_2, k as Bundle?, entry, emptyList())
                return Unit
            }
            else -> {
                val scope = o as LazyListScope
                val list = h as List<*>
                val keyFactory = ImageGenLambdas.itemKey
                val selection = i as SelectionState
                // Both actions are forwarded unchanged to each item's content.
                val primaryAction = j as Function1<Any?, Any?>
                val secondaryAction = k as Function1<Any?, Any?>
                val contentTypeFactory = ImageGenLambdas.itemContentType
                // Count, keys and content types all read the same list, so an empty list yields no
                // items; keys must stay unique within the list.
                scope.items(
                    list.size,
                    IndexedItemLambda(keyFactory, list, 5),
                    IndexedItemLambda(contentTypeFactory, list, 6),
                    composableLambdaInstance(-632812321, true,
                        ListItemContentLambda(list, selection, primaryAction, secondaryAction, 1))
                )
                return Unit
            }
        }
    }
}
