/*
 * Fills its slot in a Row with a rounded box whose background and message switch on adReady. When
 * it is true it shows a green gradient and a prompt to watch an ad to unlock; when false it shows
 * flat grey and a loading notice. Reading adReady.value during composition makes the label
 * recompose whenever that State changes.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * AD READY: когда реклама загружена — зелёный градиент и призыв посмотреть рекламу.
 * AD NOT READY: серое состояние + лейбл о загрузке рекламы.
 */
@Composable
fun RowScope.PremiumGateAdLabel(adReady: State<Boolean>) {
    // The brush is rebuilt on each recomposition. The grey case uses two equal stops, so the same
    // gradient API yields a solid fill.
    val gradient = Brush.linearGradient(
        colors = if (adReady.value)
            listOf(Color(0xFF22C55E), Color(0xFF16A34A))   // GREEN
        else
            listOf(Color(0xFF374151), Color(0xFF374151))   // NOT READY GREY
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = gradient,
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // White bold text is used in both states, so only the message changes with readiness.
        Text(
            text = if (adReady.value) "🎬 Смотреть рекламу → разблокировать" else "⏳ Реклама загружается...",
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
    }
}
