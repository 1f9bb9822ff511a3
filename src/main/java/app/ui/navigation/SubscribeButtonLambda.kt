/*
 * Fills a row slot with a full-size rounded box, centering bold white text with a crown emoji. The
 * box is painted with the same two gradient colors as the lightning badge.
 */
package app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content of the subscribe button's row.
object SubscribeButtonLambda {
    /**
     * Taking RowScope as an explicit parameter lets the object stand in for row content, such as a
     * button's body.
     */
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .run {
                    // Passing the 16 dp rounded shape to background shapes only the painted fill,
                    // not the box's content or touch area.
                    background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFFFD700),
                                Color(0xFFFF8C00)
                            )
                        ),
                        shape = RoundedCornerShape(16.dp)
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The label is Russian for taking out a subscription; bold white text keeps it
            // readable on both ends of the gradient.
            Text(
                text = "👑 Оформить подписку",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
