/*
 * Renders a full-width tier card with a gradient background behind a badge, the tier label above a
 * status line, and a forward chevron. The text colours come from the palette, while the gradient
 * colours are passed in separately.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import app.settings.theme.EvreVioColors

@Composable
fun TierCardContent(gradient: List<Color>, tierLabel: String, status: String, colors: EvreVioColors) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.linearGradient(gradient))
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ProBadgeIcon()
            Spacer(Modifier.width(12.dp))
            // Weight 1f lets the text column take the space between the badge and the chevron, so
            // a long label wraps there instead of pushing the chevron out.
            Column(modifier = Modifier.weight(1f)) {
                Text(tierLabel, style = MaterialTheme.typography.titleMedium, color = colors.textPrimary, fontWeight = FontWeight.Bold)
                // The status uses the primary text colour at 85% opacity, so it reads as secondary
                // against the gradient without needing a separate palette colour.
                Text(status, style = MaterialTheme.typography.bodySmall, color = colors.textPrimary.copy(alpha = 0.85f))
            }
            Icon(Icons.Default.ChevronRight, contentDescription = "Перейти", tint = colors.textPrimary)
        }
    }
}
