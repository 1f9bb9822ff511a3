/*
 * Draws a full-width panel for the wait during image generation: a vertical shimmer background, a
 * sparkle emoji, a title, a subtitle and an indeterminate progress bar, stacked and centred. The
 * function keeps no state and animates nothing itself. Motion comes only from the alpha and
 * rotation arguments, so the sparkle pulses and spins only if new values arrive on each
 * recomposition. The same alpha also fades the title, so the two move in step.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * Generating animation shown during image generation.
 */
@Composable
private fun GeneratingAnimation(
    palette: EvreVioColors,
    alpha: Float,
    rotation: Float
) {
    // The gradient runs from glassBg to a 5%-alpha accent tint and back to glassBg, so only the
    // middle band is tinted and the top and bottom edges blend into the glass background.
    val shimmerColors = listOf(
        palette.glassBg,
        AppColors.accent.copy(alpha = 0.05f),
        palette.glassBg
    )
    
    // Background comes before padding, so the gradient fills the whole 40dp inset area and the
    // content sits inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(shimmerColors))
            .padding(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pulsing, spinning sparkle
            Text(
                text = "✨",
                fontSize = 48.sp,
                modifier = Modifier.alpha(alpha).rotate(rotation)
            )
            Spacer(Modifier.height(16.dp))
            
            // copy(alpha = alpha) replaces the colour's own alpha with the pulsing value rather
            // than multiplying it.
            Text(
                text = "Nano Banano Pro творит...",
                style = MaterialTheme.typography.titleMedium,
                color = palette.textPrimary.copy(alpha = alpha),
                fontWeight = FontWeight.Bold
            )
            
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Создаём изображение в 4К качестве",
                style = MaterialTheme.typography.bodySmall,
                color = palette.textSecondary
            )
            
            // With no progress value given, the bar runs indeterminate. Its width is 60% of the
            // padded panel width. The 2dp corners on a 4dp height make both ends fully round.
            Spacer(Modifier.height(20.dp))
            
            // Indeterminate progress bar
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp)),
                color = AppColors.accentSecondary,
                trackColor = palette.surface3
            )
        }
    }
}
