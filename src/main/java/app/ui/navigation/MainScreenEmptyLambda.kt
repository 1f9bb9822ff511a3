/*
 * Singleton whose call operator lets the object serve as empty composable content.
 */
package app.ui.navigation

import androidx.compose.runtime.Composable

object MainScreenEmptyLambda {
    // Renders no content.
    @Composable
    operator fun invoke() {
    }
}
