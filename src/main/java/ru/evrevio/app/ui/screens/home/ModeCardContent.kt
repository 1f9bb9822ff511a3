/*
 * Draws the inside of a mode card: a 48 dp rounded tile filled with a gradient from the mode's
 * colours, with its emoji centred on it. Below a small gap comes the mode's label, and everything
 * is stacked and centred horizontally inside 12 dp of padding.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

/**
 * Takes only display data and has no click handling, so interaction belongs to whatever wraps it.
 */
@Composable
private fun ModeCardContent(
    mode: AiMode,
    colors: EvreVioColors
) {
        Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping before the background makes the gradient follow the 14 dp rounded corners.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Brush.linearGradient(mode.gradientColors)),
            contentAlignment = Alignment.Center
        ) {
            Text(mode.emoji, fontSize = 24.sp)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The label colour comes from the passed-in EvreVioColors, not from MaterialTheme.
        Text(mode.label, style = MaterialTheme.typography.labelMedium, color = colors.textSecondary)
    }
}
