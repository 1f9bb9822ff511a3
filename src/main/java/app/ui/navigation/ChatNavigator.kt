package app.ui.navigation

import androidx.navigation.NavHostController

/** Opens a chat: kind 1 a new one in the mode given (a mode id), any other kind an existing conversation (its Long id). */
class ChatNavigator(
    private val navController: NavHostController,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> navController.navigate("chat/$p1")
            else -> navController.navigate("chat_existing/$p1")
        }
    }
}
