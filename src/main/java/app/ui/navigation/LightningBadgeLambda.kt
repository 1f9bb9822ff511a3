/*
 * Draws a 72 dp circular badge with a centered lightning emoji, filled with a gradient from gold
 * to orange along the diagonal. Because the singleton has a no-argument call operator, the object
 * itself can be called as a composable.
 */
package app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object LightningBadgeLambda {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .size(72.dp)
                .run {
                    // Clipping comes before background so the gradient is painted only inside the
                    // circle; with the order reversed the square corners would be filled too.
                    clip(shape = CircleShape).run {
                        background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFFFFD700),
                                    Color(0xFFFF8C00)
                                )
                            )
                        )
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // At 32 sp the glyph sits well inside the 72 dp circle.
            Text(
                text = "⚡",
                fontSize = 32.sp
            )
        }
    }
}
