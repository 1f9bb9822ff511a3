/*
 * Runs one navigation step on the given controller, chosen by the type code; many codes repeat the
 * same step.
 */
package app.ui.lambdas

import androidx.navigation.NavHostController
import app.ui.navigation.Destination
import app.ui.navigation.TabNavOptions

class NavigationActionLambda(
    val navController: NavHostController,
    val type: Int
) : Function0<Unit> {

    override fun invoke() {
        // Codes 0, 4, 6, 8, 10, 11 and 13 pop the back stack and 5, 7, 9, 12, 14 and 15 open
        // subscription; only 1 and 3 pass navigation options, and any code outside 0 to 16 opens
        // image generation.
        when (type) {
            0 -> navController.popBackStack()
            1 -> navController.navigate(Destination.CHATS.route, TabNavOptions.NAVIGATE_HOME_SINGLE_TOP)
            2 -> navController.navigate("settings")
            3 -> navController.navigate(Destination.HOME.route, TabNavOptions.NAVIGATE_CHATS_SINGLE_TOP)
            4 -> navController.popBackStack()
            5 -> navController.navigate("subscription")
            6 -> navController.popBackStack()
            7 -> navController.navigate("subscription")
            8 -> navController.popBackStack()
            9 -> navController.navigate("subscription")
            10 -> navController.popBackStack()
            11 -> navController.popBackStack()
            12 -> navController.navigate("subscription")
            13 -> navController.popBackStack()
            14 -> navController.navigate("subscription")
            15 -> navController.navigate("subscription")
            16 -> navController.navigate("profile")
            else -> navController.navigate("image_generation")
        }
    }
}
