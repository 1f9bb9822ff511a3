/*
 * Draws a small fixed badge with white label text on a rounded, gradient-filled background. It
 * takes no parameters, so every call site renders it identically.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ProBadge() {
    // With no start or end given, the gradient runs diagonally across the box from top-left to
    // bottom-right.
    val brush = Brush.linearGradient(
        colors = listOf(Color(0xFFFFD700), Color(0xFFFFA000))
    )
    // Background comes before padding, so the gradient also fills the 10dp and 5dp inset around
    // the text.
    Box(
        modifier = Modifier
            .background(brush, RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp, vertical = 5.dp)
    ) {
        // The explicit color, size and weight override those parts of the labelSmall style.
        Text(
            text = "✦ PRO",
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
