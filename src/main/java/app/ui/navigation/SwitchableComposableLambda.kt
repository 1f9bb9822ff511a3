/*
 * Packs the arguments of three different composables into two Any-typed slots plus a tag. When
 * invoked, it casts the slots back and dispatches on the tag.
 */
package app.ui.navigation

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.ui.screens.imagegen.PremiumGateWithAdCard
import ru.evrevio.app.ui.screens.settings.LanguageOption

// One class for three composables; [switch] selects which one is called.
class SwitchableComposableLambda private constructor(
    val switch: Int,
    val onClick: () -> Unit,
    val selected: Boolean,
    val secondary: Any,
    val primary: Any
) {

    /**
     * Tag 0 stores the icon in secondary and the label in primary, for telegramNavItem.
     */
    constructor(
        icon: ImageVector,
        label: String,
        selected: Boolean,
        onClick: () -> Unit
    ) : this(0, onClick, selected, icon, label)

    /**
     * Tag 2 is reached only through the else branch; the description is stored in secondary and
     * the label in primary.
     */
    constructor(
        label: String,
        description: String,
        selected: Boolean,
        onClick: () -> Unit
    ) : this(2, onClick, selected, description, label)

    /**
     * Tag 1 stores the ad manager in secondary and the activity in primary.
     */
    constructor(
        onClick: () -> Unit,
        adManager: AdManager,
        activity: Activity,
        selected: Boolean
    ) : this(1, onClick, selected, adManager, activity)

    @Composable
    operator fun invoke() {
        // The casts hold because the primary constructor is private, so each tag comes paired with
        // the types its secondary constructor stored.
        when (switch) {
            1 -> PremiumGateWithAdCard(
                onClick,
                secondary as AdManager,
                primary as Activity,
                selected
            )

            0 -> telegramNavItem(
                secondary as ImageVector,
                primary as String,
                selected,
                onClick
            )

            else -> LanguageOption(
                primary as String,
                secondary as String,
                selected,
                onClick
            )
        }
    }
}
