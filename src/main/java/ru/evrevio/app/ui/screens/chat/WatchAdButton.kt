/*
 * Draws a full-size rounded ad button whose gradient and label switch between a ready look and a
 * loading look based only on adReady. It has no click handling of its own.
 */
package ru.evrevio.app.ui.screens.chat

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

@Composable
fun RowScope.WatchAdButton(adReady: Boolean) {
    // When adReady is false, both gradient stops are the same grey, so the gradient renders as a
    // flat fill. When true, it runs between two greens.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listOf(
                        if (adReady) Color(0xFF22C55E) else Color(0xFF374151),
                        if (adReady) Color(0xFF16A34A) else Color(0xFF374151),
                    )
                ),
                RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The promised three extra messages exist only in this label text. Nothing in this
        // function grants them.
        Text(
            if (adReady) "🎬 Смотреть рекламу → +3 сообщения" else "⏳ Реклама загружается...",
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
        )
    }
}
