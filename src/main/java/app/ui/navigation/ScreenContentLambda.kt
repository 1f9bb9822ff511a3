package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recomposes the bottom bar with the arguments it was first called with.
class ScreenContentLambda(
    val route: String,
    val onNavigate: (String) -> Unit,
    val onClick: () -> Unit,
    val modifier: Modifier
) {

    /**
     * Forwards the four stored values unchanged, so every call renders an identical bar.
     */
    @Composable
    operator fun invoke() {
        telegramBottomBar(
            route,
            onNavigate,
            onClick,
            modifier
        )
    }
}
