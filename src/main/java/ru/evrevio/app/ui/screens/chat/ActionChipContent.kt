/*
 * Draws the inside of a compact chip: a small icon followed by a label, both tinted with the
 * theme's secondary text colour. It adds no click handling or background, so the caller's chip
 * container has to supply those.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun ActionChipContent(
        colors: EvreVioColors,
        icon: ImageVector,
        label: String
) {
    // The padding and 4 dp gap stay fixed, so the chip's size depends only on the label's length.
    Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The label doubles as the icon's accessibility description, and the icon is held at 14 dp
        // to sit beside the small label text.
        Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(14.dp),
                tint = colors.textSecondary
        )
        Text(
                text = label,
                color = colors.textSecondary,
                style = MaterialTheme.typography.labelSmall
        )
    }
}
