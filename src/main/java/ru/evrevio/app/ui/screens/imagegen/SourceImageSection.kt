/*
 * Shows the selected source image in a bordered card with a remove action, and renders nothing at
 * all when there is no image.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.ImageSettingsColors

@Composable
internal fun AnimatedVisibilityScope.SourceImageSection(
    sourceImage: ImageBitmap?,
    theme: ImageSettingsColors,
    onRemoveClick: () -> Unit,
) {
    if (sourceImage != null) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = theme.surface,
            border = BorderStroke(
                1.dp,
                Brush.linearGradient(
                    listOf(
                        AppColors.borderStart.copy(alpha = 0.4f),
                        AppColors.borderEnd.copy(alpha = 0.3f),
                    ),
                ),
            ),
        ) {
            // SourceImageCard returns a function, which the trailing () calls at once inside the
            // Surface's content.
            SourceImageCard(
                image = sourceImage,
                onRemove = onRemoveClick,
                colors = theme,
            )()
        }
    }
}
