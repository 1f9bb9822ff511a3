/*
 * Supplies the content lambda for an animated visibility block as a class. Invoking it draws a
 * full-width transparent Surface that wraps OfflineBannerContent, and it does not read the passed
 * scope.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ChatAnimatedSurface : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(scope: AnimatedVisibilityScope) {
        // Full width and transparent, so only the offline banner is visible.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Transparent,
            content = { OfflineBannerContent() }
        )
    }

    companion object {
        /**
         * The class has no fields, so this one shared instance can be reused wherever the lambda
         * is needed.
         */
        @JvmField val instance = ChatAnimatedSurface()
    }
}
