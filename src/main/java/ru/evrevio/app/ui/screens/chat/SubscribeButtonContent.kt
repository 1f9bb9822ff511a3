/*
 * Draws the inside of a subscription call-to-action: a bold white label centred on a rounded,
 * two-colour linear gradient. As a RowScope extension it can only be called inside a Row.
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
fun RowScope.SubscribeButtonContent() {
    // fillMaxSize spreads the gradient over all the space the Row gives it. Passing the shape to
    // background rounds the fill without clipping the label.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(listOf(Color(0xFFFFD700), Color(0xFFFF8C00))),
                RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text("👑 Оформить подписку", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
