package app.ui.navigation

import androidx.navigation.NavOptionsBuilder

/** The two tabs of the main screen, by the route of each in the main screen's own tab graph. */
enum class Destination(val route: String) {
    HOME("home"),
    CHATS("chats")
}

/** Navigation options of the tab switches (NavigationActionLambda 1 and 3); each is named after what it pops up to. */
object TabNavOptions {
    // Opening Chats keeps Home beneath it, so back from Chats returns to Home.
    val NAVIGATE_HOME_SINGLE_TOP: NavOptionsBuilder.() -> Unit = {
        popUpTo(Destination.HOME.route)
        launchSingleTop = true
    }

    // Opening Home removes Chats, and single top reuses the Home entry left underneath.
    val NAVIGATE_CHATS_SINGLE_TOP: NavOptionsBuilder.() -> Unit = {
        popUpTo(Destination.CHATS.route) { inclusive = true }
        launchSingleTop = true
    }
}
