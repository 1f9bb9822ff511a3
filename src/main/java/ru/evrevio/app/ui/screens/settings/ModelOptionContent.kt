/*
 * Renders one model option as a row: an emoji on the left, a weighted column with the title, an
 * optional badge and the subtitle, and a status icon on the right. The class is itself a
 * composable function value, so a caller can pass an instance wherever a @Composable () -> Unit
 * slot is expected, and Compose then calls invoke. All input comes from the constructor
 * properties, and invoke keeps no remembered state between recompositions.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * Content of a model option row: emoji, title with an optional badge, subtitle
 * and a trailing check or lock icon.
 */
class ModelOptionContent(
    val emoji: String,
    val selected: Boolean,
    val locked: Boolean,
    val colors: EvreVioColors,
    val alpha: Float,
    val subtitle: String,
    val title: String,
    val showBadge: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Top alignment keeps the emoji and the trailing icon level with the title when the
        // subtitle wraps onto several lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = emoji,
                fontSize = 28.sp,
            )
            Spacer(Modifier.width(12.dp))
            // Weight 1f gives this column all the width left after the emoji, the spacers and the
            // icon, which keeps the icon at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The alpha value dims only the title and subtitle text, while the emoji,
                    // badge and icons keep full opacity.
                    Text(
                        text = title,
                        fontWeight = FontWeight.Bold,
                        color = colors.textPrimary.copy(alpha = alpha),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    if (showBadge) {
                        Spacer(Modifier.width(8.dp))
                        // The badge background uses the lock color when the option is locked and
                        // the accent color otherwise, both at 20% opacity, and the same locked
                        // flag is passed on as premium.
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = if (locked) AppColors.lock.copy(alpha = 0.2f) else AppColors.accent.copy(alpha = 0.2f),
                        ) {
                            ProBadge(premium = locked)
                        }
                    }
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    lineHeight = 16.sp,
                    color = colors.textSecondary.copy(alpha = alpha),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(8.dp))
            // Selected takes precedence over locked, so a row that is both shows only the check. A
            // row that is neither shows no icon, but the 8dp spacer before it is still added.
            if (selected) {
                Icon(
                    Icons.Default.Check,
                    contentDescription = "Выбрано",
                    tint = AppColors.accent,
                    modifier = Modifier.size(22.dp),
                )
            } else if (locked) {
                Icon(
                    Icons.Default.Lock,
                    contentDescription = "Заблокировано",
                    tint = AppColors.lock,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
