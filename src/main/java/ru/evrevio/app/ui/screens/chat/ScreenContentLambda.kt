/*
 * Chooses one of four parameterless composables by kind: the typing indicator or one of three pro
 * badges, with any other kind drawing the large badge.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.runtime.Composable
import ru.evrevio.app.ui.screens.home.ProBadgeHome
import ru.evrevio.app.ui.screens.settings.ProBadgeIcon
import ru.evrevio.app.ui.screens.subscription.proBadgeLarge

class ScreenContentLambda(
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> TypingIndicator()
            1 -> ProBadgeHome()
            2 -> ProBadgeIcon()
            else -> proBadgeLarge()
        }
    }
}
