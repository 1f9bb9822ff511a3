/*
 * Lays out one settings row from left to right: a leading icon string, a title, an optional
 * subtitle and a trailing chevron, all tinted from the supplied palette.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

@Composable
fun SettingsRowContent(icon: String, title: String, subtitle: String, colors: EvreVioColors) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon is drawn as text, so any string such as an emoji works. Its size is fixed at
        // 20sp rather than taken from the typography.
        Text(icon, fontSize = 20.sp)
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives the title all the width left after the fixed-size items, which pushes
        // the subtitle and chevron to the right edge.
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, color = colors.textPrimary)
        // An empty subtitle leaves out the Text entirely, so no blank element takes space before
        // the chevron.
        if (subtitle.isNotEmpty()) {
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = colors.textSecondary)
        }
        Spacer(Modifier.width(4.dp))
        Icon(Icons.Default.ChevronRight, contentDescription = "Далее", tint = colors.textTertiary, modifier = Modifier.size(18.dp))
    }
}
