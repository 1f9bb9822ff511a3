/*
 * Draws the inner content of the source-image picker: a softly tinted rounded panel holding a
 * photo icon and two lines of Russian text inviting the user to add a gallery photo. It only lays
 * out content and handles no clicks; SourceImageSurface wraps it in a clickable bordered surface.
 * Text colors come from the passed ImageSettingsColors, while the icon and background use the
 * fixed accent colors from AppColors.
 */
package ru.evrevio.app.ui.screens.imagegen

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SourceImageSectionContent(
    state: ImageSettingsColors,
) {
    // The accent pair at 8% and 5% alpha stays a light wash, drawn in a 14 dp rounded shape to
    // match the surface corners; padding comes after background, so it sits inside the tint.
    Box(
        modifier = Modifier
            .background(Brush.linearGradient(listOf(AppColors.accentStart.copy(alpha = 0.08f), AppColors.accentEnd.copy(alpha = 0.05f))), RoundedCornerShape(14.dp))
            .padding(14.dp),
    ) {
        // Full width plus Center arrangement keeps the icon and text group centered across the
        // panel.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description marks the icon as decorative, so accessibility services read only
            // the text.
            Icon(
                Icons.Default.AddPhotoAlternate,
                contentDescription = null,
                tint = AppColors.accentStart,
                modifier = Modifier.size(22.dp),
            )
            Spacer(Modifier.width(10.dp))
            Column {
                Text(
                    "Добавить фото из галереи",
                    style = MaterialTheme.typography.labelMedium,
                    color = state.textPrimary,
                    fontWeight = FontWeight.Medium,
                )
                // The hint uses the tertiary text color, and its fixed 10 sp size overrides the
                // size from labelSmall.
                Text(
                    "Загрузите фото для обработки AI",
                    style = MaterialTheme.typography.labelSmall,
                    color = state.textTertiary,
                    fontSize = 10.sp,
                )
            }
        }
    }
}
