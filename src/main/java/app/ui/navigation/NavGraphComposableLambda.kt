/*
 * Maps an integer chosen at construction to one destination screen, wiring each screen's callbacks
 * as NavigationActionLambda instances built on the same NavHostController with distinct integer
 * codes. The call operator matches the (AnimatedContentScope, NavBackStackEntry) shape of a
 * navigation-compose destination body and forwards to renderContent, which branches once on index.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.lambdas.NavigationActionLambda
import ru.evrevio.app.ui.screens.chat.ChatScreen
import ru.evrevio.app.ui.screens.imagegen.ImageGenerationScreen
import ru.evrevio.app.ui.screens.profile.ProfileScreen
import ru.evrevio.app.ui.screens.settings.SettingsScreen
import ru.evrevio.app.ui.screens.subscription.SubscriptionScreen

// Content of a navigation graph destination; [index] selects the screen.
class NavGraphComposableLambda(
    val navController: NavHostController,
    val index: Int
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Both arguments are passed on unchanged; which screen appears depends only on index.
        renderContent(scope, entry)
    }

    @Composable
    fun renderContent(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Indexes 0 and 1 both show ChatScreen and differ only in the action codes passed. Any
        // value outside 0..5, negative ones included, falls through to mainScreen with two
        // ChatNavigator instances (codes 1 and 2) and three action lambdas (codes 15 to 17).
        when (index) {
            0 -> ChatScreen(
                NavigationActionLambda(navController, 4),
                NavigationActionLambda(navController, 5),
            )

            1 -> ChatScreen(
                NavigationActionLambda(navController, 6),
                NavigationActionLambda(navController, 7),
            )

            2 -> SettingsScreen(
                NavigationActionLambda(navController, 8),
                NavigationActionLambda(navController, 9),
            )

            // This is the only destination given a single callback.
            3 -> SubscriptionScreen(
                NavigationActionLambda(navController, 10),
            )

            4 -> ProfileScreen(
                NavigationActionLambda(navController, 11),
                NavigationActionLambda(navController, 12),
            )

            5 -> ImageGenerationScreen(
                NavigationActionLambda(navController, 13),
                NavigationActionLambda(navController, 14),
            )

            else -> mainScreen(
                navController,
                ChatNavigator(navController, 1),
                NavigationActionLambda(navController, 15),
                NavigationActionLambda(navController, 16),
                NavigationActionLambda(navController, 17),
                ChatNavigator(navController, 2),
            )
        }
    }
}
