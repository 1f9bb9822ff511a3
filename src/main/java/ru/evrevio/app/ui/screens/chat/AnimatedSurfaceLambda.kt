/*
 * Shows ConnectionRestoredBanner.instance() full-width on a transparent Surface. It is an
 * AnimatedVisibilityScope extension, so it can only be called inside an animated visibility block.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedVisibilityScope.renderAnimatedSurface() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Transparent,
        content = { ConnectionRestoredBanner.instance() }
    )
}
