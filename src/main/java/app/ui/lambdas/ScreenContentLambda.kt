/*
 * Reruns one of seven screen composables chosen by the type code, holding up to three untyped
 * arguments that each branch casts back to its parameter types. A slot holding the wrong class
 * fails at the cast when the lambda runs, not when it is built.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavBackStackEntry
import app.rounding.RouteContent
import ru.evrevio.app.ui.screens.chat.ActionChip
import ru.evrevio.app.ui.screens.home.DraggableModesGrid
import ru.evrevio.app.ui.screens.imagegen.FullscreenImageViewer
import ru.evrevio.app.ui.screens.imagegen.ImageGenHeader
import ru.evrevio.app.ui.screens.settings.ChangelogItem
import ru.evrevio.app.ui.screens.settings.SettingsRow

class ScreenContentLambda(
    val changed: Int,
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * Builds a type 5 instance, storing text in first, secondaryText in second and content in
     * third.
     */
    constructor(
        content: Function2<Composer, Int, Unit>,
        text: String,
        secondaryText: String,
        changed: Int
    ) : this(changed, 5, text, secondaryText, content)

    /**
     * changedFlags is unused; each call passes the saved mask with its low bit set.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Any code above 5 or below 0 reaches the settings row, which reads all three slots as
        // strings.
        when (type) {
            // Route content takes the back stack entry, the saveable state holder and the screen
            // content, in slot order.
            0 -> RouteContent(
                first as NavBackStackEntry,
                second as SaveableStateHolder,
                third as Function2<Composer, Int, Unit>,
                composer,
                updateChangedFlags(changed or 1)
            )
            1 -> ActionChip(
                first as ImageVector,
                second as String,
                third as Function0<Unit>,
                composer,
                updateChangedFlags(changed or 1)
            )
            2 -> DraggableModesGrid(
                first as List<*>,
                second as Function1<Any, Unit>,
                third as Function1<Any, Unit>,
                composer,
                updateChangedFlags(changed or 1)
            )
            3 -> FullscreenImageViewer(
                first as ImageBitmap,
                second as Function0<Unit>,
                third as Function0<Unit>,
                composer,
                updateChangedFlags(changed or 1)
            )
            4 -> ImageGenHeader(
                first as Function0<Unit>,
                second as Function0<Unit>,
                third as String,
                composer,
                updateChangedFlags(changed or 1)
            )
            // The content slot goes first here although it is stored third, matching the parameter
            // order of the changelog item.
            5 -> ChangelogItem(
                third as Function2<Composer, Int, Unit>,
                first as String,
                second as String,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> SettingsRow(
                first as String,
                second as String,
                third as String,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
