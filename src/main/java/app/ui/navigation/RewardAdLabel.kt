/*
 * Fills a button's row with a rounded background and a centered white bold label, and both follow
 * adReady. When the ad is ready, it shows a two-color linear gradient and the watch-ad offer;
 * otherwise it shows a flat fill and a loading notice.
 */
package app.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.RewardAdLabel(adReady: State<Boolean>) {
    val gradientColors = if (adReady.value) {
        listOf(Color(0xFF22C55E), Color(0xFF16A34A))
    } else {
        // Repeating one color gives a solid fill while still passing the two colors that
        // Brush.linearGradient requires.
        listOf(Color(0xFF374151), Color(0xFF374151))
    }
    val labelText = if (adReady.value) "🎬 Смотреть рекламу → +3 сообщения"
                    else "⏳ Реклама загружается..."
    // fillMaxSize covers the button content, and the caller sets zero content padding, so the
    // gradient reaches the rounded edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(gradientColors),
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = labelText,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
