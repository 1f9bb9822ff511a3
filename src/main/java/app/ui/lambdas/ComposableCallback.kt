/*
 * Holds one captured argument and a type code so one class can rerun a list section, the
 * navigation host or a section header with the same saved change mask.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import navhost.NavigationHost
import ru.evrevio.app.ui.screens.settings.SectionHeader
import shared.ListSection

// Restarts one of several composables, picked by type, with its captured argument.
class ComposableCallback(
    val argument: Any?,
    val changed: Int,
    val type: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (type) {
            // Every branch passes the saved mask with its low bit forced, not the incoming
            // changedFlags.
            0 -> ListSection(argument as ListSectionData, composer, updateChangedFlags(changed or 1))
            1 -> NavigationHost(argument as NavHostController, composer, updateChangedFlags(changed or 1))
            else -> SectionHeader(composer, updateChangedFlags(changed or 1), argument as String)
        }
    }
}
