/*
 * Lays out a full-width promotional banner on a gradient background: a badge at the start, a bold
 * title above a slightly faded subtitle in the middle, and a chevron at the end. All text and the
 * icon are drawn in white.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun PremiumBannerContent(
    gradientColors: List<Color>,
    title: String,
    subtitle: String
) {
    // Padding comes after the background, so the gradient also fills the padded area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.linearGradient(gradientColors))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProBadgeHome()
            Spacer(Modifier.width(12.dp))
            // Weight 1 gives the text column all the width left after the badge, gap and chevron,
            // so long text wraps instead of pushing the chevron off.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = Color.White)
                // Alpha 0.85 dims the subtitle against the title.
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.85f))
            }
            Icon(Icons.Default.ChevronRight, contentDescription = "Подробнее", tint = Color.White, modifier = Modifier.size(20.dp))
        }
    }
}
