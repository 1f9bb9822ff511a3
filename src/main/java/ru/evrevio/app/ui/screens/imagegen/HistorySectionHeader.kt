/*
 * Draws a one-row header for a collapsible generation history: an accent history icon, a bold
 * title, a tinted pill whose contents come from HistoryCountContent(items), and a down arrow that
 * turns to show the state. It keeps no state of its own, because the caller supplies expanded and
 * the list. It also sets no click handler, so any toggling has to be wired by the caller around
 * it.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun HistorySectionHeader(
    colors: ImageSettingsColors,
    expanded: Boolean,
    items: List<*>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.History,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.accent
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the title all leftover width, which pushes the pill and arrow to the
        // right edge. On narrow screens the title shrinks rather than them.
        Text("История генераций", fontWeight = FontWeight.Bold, color = colors.textPrimary, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
        Surface(
            shape = RoundedCornerShape(8.dp),
            color = AppColors.accent.copy(alpha = 0.15f)
        ) {
            // items is typed List<*>, so this header only passes it through and never reads the
            // elements itself.
            HistoryCountContent(items)
        }
        Spacer(Modifier.width(8.dp))
        // Animates between 0° (collapsed) and 180° (expanded) over 300 ms. If expanded flips
        // mid-animation, it heads to the new target from the current angle.
        val arrowRotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = tween(300),
            label = "arrow_rotation"
        )
        Icon(
            Icons.Default.KeyboardArrowDown,
            contentDescription = if (expanded) "Свернуть" else "Развернуть",
            modifier = Modifier
                .size(24.dp)
                .rotate(arrowRotation),
            tint = colors.textSecondary
        )
    }
}
