/*
 * Draws a Telegram channel entry: the Telegram icon, a label that fills the row and a trailing
 * chevron. The row sets no click handler, so any navigation must be attached by whoever places it.
 */
package ru.evrevio.app.ui.screens.settings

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors
import ru.evrevio.app.R

@Composable
fun TelegramChannelItem(colors: EvreVioColors) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted, unlike the chevron, which
        // takes the tertiary text colour.
        Icon(
            painter = painterResource(R.drawable.ic_telegram),
            contentDescription = "Telegram",
            modifier = Modifier.size(22.dp),
            tint = Color.Unspecified,
        )
        Spacer(Modifier.width(12.dp))
        // Weight 1f makes the label take all free width, so the chevron sits at the trailing edge
        // after the 4dp gap.
        Text(
            "Telegram-канал",
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.width(4.dp))
        Icon(
            Icons.Filled.ChevronRight,
            contentDescription = "Перейти",
            modifier = Modifier.size(18.dp),
            tint = colors.textTertiary,
        )
    }
}
