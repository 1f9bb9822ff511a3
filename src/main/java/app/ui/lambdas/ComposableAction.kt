/*
 * Restarts one of four composables chosen by the type code, casting two captured arguments back to
 * its parameter types; any type above 2 or below 0 reaches the recent chat item.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.ui.screens.home.RecentChatItem
import ui.components.CodeBlockView
import ui.components.TableView
import shared.CollectionSection

class ComposableAction(
    val first: Any?,
    val second: Any?,
    val changed: Int,
    val type: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (type) {
            // Ignores changedFlags and passes the saved mask with its low bit set, which Compose
            // treats as a forced call.
            0 -> CollectionSection(first as List<*>, second as Collection<*>, composer, updateChangedFlags(changed or 1))
            1 -> CodeBlockView(first as String, second as String, composer, updateChangedFlags(changed or 1))
            2 -> TableView(first as List<*>, second as List<*>, composer, updateChangedFlags(changed or 1))
            else -> RecentChatItem(first as ConversationEntity, second as Function0<Unit>, composer, updateChangedFlags(changed or 1))
        }
    }
}
