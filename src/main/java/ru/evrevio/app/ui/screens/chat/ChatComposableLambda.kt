/*
 * Stores the arguments of one screen or list-item call so that the call can be replayed later as a
 * (Composer, Int) -> Unit. One of two public constructors fills the fields, and invoke() casts the
 * stored action and subject back to the types that the chosen screen expects. The second
 * constructor fixes the variant to the history item, and the first takes the variant from its
 * caller.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.ui.screens.history.HistoryScreen
import ru.evrevio.app.ui.screens.history.HistoryChatItem
import ru.evrevio.app.ui.screens.imagegen.ImageGenerationScreen
import ru.evrevio.app.ui.screens.imagegen.ImageGenViewModel
import ru.evrevio.app.ui.screens.history.HistoryViewModel
import ru.evrevio.app.ui.screens.profile.ProfileScreen
import ru.evrevio.app.ui.screens.profile.ProfileViewModel
import ru.evrevio.app.ui.screens.settings.SettingsScreen
import ru.evrevio.app.ui.screens.settings.SettingsViewModel

/**
 * Recomposes one of several screens; [variant] picks the screen. For the history item
 * (variant 1) the integer fields hold the index and the changed flags, for the others
 * the changed flags and the default mask.
 */
class ChatComposableLambda private constructor(
    private val variant: Int,
    val primaryAction: () -> Unit,
    val secondaryAction: Function<*>,
    val subject: Any?,
    val changedOrIndex: Int,
    val defaultsOrChanged: Int
) : (Composer, Int) -> Unit {

    /**
     * Here the variant comes last, but it comes first in the primary constructor; variant 1 must
     * not be used here, because invoke() would then cast the view model to ConversationEntity and
     * throw ClassCastException.
     */
    constructor(
        primaryAction: () -> Unit,
        secondaryAction: Function<*>,
        viewModel: ViewModel,
        changed: Int,
        defaults: Int,
        variant: Int
    ) : this(variant, primaryAction, secondaryAction, viewModel, changed, defaults)

    /**
     * The index lands in changedOrIndex and the changed mask in defaultsOrChanged, matching the
     * swapped roles that branch 1 reads.
     */
    constructor(
        entity: ConversationEntity,
        index: Int,
        onSelect: () -> Unit,
        onShare: () -> Unit,
        changed: Int
    ) : this(1, onSelect, onShare, entity, index, changed)

    /**
     * The incoming flags argument is not used; each branch passes its stored changed mask with bit
     * 0 set through updateChangedFlags, so a stored 6 goes in as 7.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Values 0 to 4 pick a fixed screen; any other value, such as 5 or -1, falls through to
        // SettingsScreen.
        when (variant) {
            0 -> ChatScreen(
                primaryAction,
                secondaryAction as () -> Unit,
                subject as ChatViewModel,
                composer,
                updateChangedFlags(changedOrIndex or 1),
                defaultsOrChanged
            )

            1 -> HistoryChatItem(
                subject as ConversationEntity,
                changedOrIndex,
                primaryAction,
                secondaryAction as () -> Unit,
                composer,
                updateChangedFlags(defaultsOrChanged or 1)
            )

            // Only this branch casts the second action to (Long) -> Unit, so for variant 2 it must
            // accept a Long.
            2 -> HistoryScreen(
                primaryAction,
                secondaryAction as (Long) -> Unit,
                subject as HistoryViewModel,
                composer,
                updateChangedFlags(changedOrIndex or 1),
                defaultsOrChanged
            )

            3 -> ImageGenerationScreen(
                primaryAction,
                secondaryAction as () -> Unit,
                subject as ImageGenViewModel,
                composer,
                updateChangedFlags(changedOrIndex or 1),
                defaultsOrChanged
            )

            4 -> ProfileScreen(
                primaryAction,
                secondaryAction as () -> Unit,
                subject as ProfileViewModel,
                composer,
                updateChangedFlags(changedOrIndex or 1),
                defaultsOrChanged
            )

            else -> SettingsScreen(
                primaryAction,
                secondaryAction as () -> Unit,
                subject as SettingsViewModel,
                composer,
                updateChangedFlags(changedOrIndex or 1),
                defaultsOrChanged
            )
        }
    }
}
