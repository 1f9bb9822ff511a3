/*
 * Makes the host Activity's status and navigation bars transparent and picks their icon style from
 * the theme flag, invoked as a Compose side effect.
 */
package app.settings.theme

import android.app.Activity
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

internal class SystemBarsUpdater(
    private val view: View,
    private val darkTheme: Boolean
) : () -> Unit {
    override fun invoke() {
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
        val controller = WindowInsetsControllerCompat(window, view)
        // Light bar appearance means dark icons, so it is enabled only in the light theme.
        controller.isAppearanceLightStatusBars = !darkTheme
        controller.isAppearanceLightNavigationBars = !darkTheme
    }
}
