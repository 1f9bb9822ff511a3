/*
 * Stores the arguments of one of two composables, a labeled button or the subscription screen, and
 * calls that composable again with them when invoked with a Composer.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ru.evrevio.app.ui.screens.subscription.SubscriptionScreenKt
import ru.evrevio.app.ui.screens.subscription.SubscriptionViewModel

// Recompose callback: calls the captured composable again with its original arguments.
class HomeComposableLambda private constructor(
    private val kind: Int,
    private val value: Any?,
    private val content: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * The text overload sets kind 0, so calls go to LabeledButton with value cast back to String.
     */
    constructor(text: String, content: () -> Unit, changedFlags: Int, defaultFlags: Int) :
        this(0, text, content, changedFlags, defaultFlags)

    /**
     * The view model overload sets kind 1; any kind other than 0 goes to SubscriptionScreen with
     * value cast to SubscriptionViewModel.
     */
    constructor(content: () -> Unit, viewModel: SubscriptionViewModel, changedFlags: Int, defaultFlags: Int) :
        this(1, viewModel, content, changedFlags, defaultFlags)

    /**
     * The changed argument is not used; the stored changedFlags, with the low bit set, pass
     * through updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> HomeScreenKt.LabeledButton(
                value as String,
                content,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
            else -> SubscriptionScreenKt.SubscriptionScreen(
                content,
                value as SubscriptionViewModel,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
        }
    }
}
