/*
 * Holds the bodies of several composable lambdas in one class, with kind choosing which body runs
 * and scope and entry carrying its inputs. Every branch has the same shape: skip when Compose
 * reports nothing changed, otherwise open an optional trace section, emit content and close the
 * trace. Kinds 0 and 1 render navigation entries, kinds 2 to 4 build parts of the history screen's
 * delete dialogs, kind 5 builds a dialog button, and any other kind wraps content in
 * MaterialTheme.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import app.settings.theme.AppTypography
import app.settings.theme.EvreVioColors
import app.ui.navigation.DialogButtonContent
import app.ui.navigation.DismissAction
import ru.evrevio.app.ui.screens.history.HistoryComposables
import ru.evrevio.app.ui.screens.history.HistoryUiState
import ru.evrevio.app.ui.screens.history.HistoryViewModel

class ContentLambda(
    private val kind: Int,
    private val scope: Any?,
    private val entry: Any?
) : (Composer, Int) -> Unit {
    /**
     * Fixes kind 1 for navigation host content; the parameters arrive as entry then scope and are
     * swapped into the primary constructor's order.
     */
    constructor(entry: NavBackStackEntry, scope: AnimatedContentScope) : this(1, scope, entry)

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // The standard Compose skip test: when the change bits masked by 11 equal 2 and
                // the composer may skip, the whole body is replaced by skipToGroupEnd. The trace
                // calls run only while a trace is recording, so the keys and labels cost nothing
                // otherwise.
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(-497631156, p2, -1, "androidx.navigation.compose.DialogHost.<anonymous>.<anonymous>.<anonymous> (DialogHost.kt:66)")
                    (scope as DialogHostState).content.invoke(entry as NavBackStackEntry, p1, 8)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
            1 -> {
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(-1425390790, p2, -1, "androidx.navigation.compose.NavHost.<anonymous>.<anonymous> (NavHost.kt:306)")
                    val backStackEntry = entry as NavBackStackEntry
                    val destination = backStackEntry.destination as ComposeDestination
                    destination.content.invoke(scope as AnimatedContentScope, backStackEntry, p1, 72)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
            2 -> {
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(848560087, p2, -1, "ru.evrevio.app.ui.screens.history.HistoryChatItem.<anonymous> (HistoryScreen.kt:246)")
                    // The remembered action lives in its own replaceable group, which
                    // endReplaceableGroup must close before TextButton is emitted so the group
                    // structure stays balanced.
                    p1.startReplaceableGroup(-1589086810)
                    val onClick = scope as () -> Unit
                    val changed = p1.changed(onClick)
                    val dialogState = entry as MutableState<Boolean>
                    var action = p1.rememberedValue()
                    // A new DismissAction is created only on first composition, when
                    // rememberedValue returns Composer.Empty, or when the onClick instance
                    // changes; otherwise the stored action is reused across recompositions.
                    if (changed || action === Composer.Empty) {
                        action = DismissAction(onClick, dialogState, 3)
                        p1.updateRememberedValue(action)
                    }
                    p1.endReplaceableGroup()
                    TextButton(action as () -> Unit, null, false, null, null, null, null, null, null, HistoryComposables.deleteChatConfirmLabel, p1, 805306368, 510)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
            3 -> {
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(-1437296414, p2, -1, "ru.evrevio.app.ui.screens.history.HistoryScreen.<anonymous> (HistoryScreen.kt:87)")
                    // Opcode 8 deletes every conversation and then sets the dialog flag to false.
                    TextButton(ActionLambda(8, scope as HistoryViewModel, entry as MutableState<Boolean>), null, false, null, null, null, null, null, null, HistoryComposables.deleteAllConfirmLabel, p1, 805306368, 510)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
            4 -> {
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(-1597731331, p2, -1, "ru.evrevio.app.ui.screens.history.HistoryScreen.<anonymous> (HistoryScreen.kt:81)")
                    // Reading the state's value here ties this text to the state, so the displayed
                    // chat count follows the conversation list.
                    Text(/* text= */ "Все ${(entry as State<HistoryUiState>).value.conversations.size} чатов и вся история сообщений будут удалены безвозвратно. Это действие невозможно отменить.",
                        /* modifier= */ null,
                        /* color= */ (scope as EvreVioColors).textSecondary,
                        /* fontSize= */ 0L,
                        /* fontStyle= */ null,
                        /* fontWeight= */ null,
                        /* fontFamily= */ null,
                        /* letterSpacing= */ 0L,
                        /* textDecoration= */ null,
                        /* textAlign= */ null,
                        /* lineHeight= */ 0L,
                        /* overflow= */ 0,
                        /* softWrap= */ false,
                        /* maxLines= */ 0,
                        /* minLines= */ 0,
                        /* onTextLayout= */ null,
                        /* style= */ null,
                        /* composer= */ p1,
                        /* changed= */ 0,
                        /* changed1= */ 0,
                        /* mask0= */ 131066)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
            5 -> {
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(-2085920965, p2, -1, "ru.evrevio.app.ui.screens.settings.ModelSelectionDialog.<anonymous> (SettingsScreen.kt:564)")
                    // The button label is a nested composable lambda built from
                    // DialogButtonContent with the colors passed in entry.
                    TextButton(scope as () -> Unit, null, false, null, null, null, null, null, null, composableLambda(p1, -84986568, true, DialogButtonContent(entry as EvreVioColors, 6)), p1, 805306368, 510)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
            else -> {
                if ((p2 and 11) != 2 || !p1.skipping) {
                    if (isTraceInProgress()) traceEventStart(1493381855, p2, -1, "ru.evrevio.app.ui.theme.EvreVioTheme.<anonymous> (Theme.kt:74)")
                    // The color scheme comes from scope, the typography is fixed to AppTypography,
                    // and entry is the wrapped content.
                    MaterialTheme(/* colorScheme= */ scope as ColorScheme,
                        null,
                        AppTypography.typography,
                        /* content= */ entry as (Composer, Int) -> Unit,
                        /* composer= */ p1,
                        /* changed= */ 384,
                        /* mask0= */ 2)
                    if (isTraceInProgress()) traceEventEnd()
                } else p1.skipToGroupEnd()
            }
        }
    }
}
