/*
 * Draws three small dots whose opacity pulses on staggered timings. The InfiniteTransition and the
 * color palette both come from the caller, so this class holds no animation state of its own and
 * only adds per-dot animations to that transition.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

class TypingDotsLambda(
    private val transition: InfiniteTransition,
    private val colors: EvreVioColors
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each dot fades from alpha 0.3 to 1 over 600 ms and back, repeating forever. The
            // start delay of index × 200 ms offsets the dots by 0, 200 and 400 ms.
            repeat(3) { index ->
                val alpha by transition.animateFloat(
                    initialValue = 0.3f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(600, delayMillis = index * 200),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "dot_$index"
                )
                // copy keeps the theme's textSecondary color and changes only its alpha, so the
                // dots differ from each other only in opacity.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(colors.textSecondary.copy(alpha = alpha))
                )
            }
        }
    }
}
