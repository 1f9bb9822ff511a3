/*
 * Renders one summary line of the chosen image settings. It shows a gear emoji, an 8 dp gap, and
 * then a secondary-coloured label built from the resolution's title and dimensions and the
 * quality's icon and title.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ChatColors

/**
 * Summary row of the chosen settings shown in ImageSettingsSheet
 */
data class SettingsSummaryContent(
    val resolution: ImageResolution,
    val quality: QualityOption,
    val colors: ChatColors
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("⚙️", fontSize = 16.sp)
            Spacer(Modifier.width(8.dp))
            // For example, a resolution with title HD, width 1280 and height 720 gives "HD
            // (1280×720)".
            val resTitle = "${resolution.title} (${resolution.width}×${resolution.height})"
            val line = buildString {
                append("Итог: ")
                append(resTitle)
                append(" • ")
                append(quality.icon)
                append(' ')
                append(quality.title)
            }
            // The explicit fontSize overrides the size from labelMedium, while the style's other
            // attributes still apply.
            Text(
                line,
                color = colors.textSecondary,
                fontSize = 12.sp,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
