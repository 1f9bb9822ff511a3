/*
 * Wraps the source-image panel content in a clickable, transparent surface with a gradient border,
 * passing taps to onClick. As an extension on AnimatedVisibilityScope, it can only be called
 * inside AnimatedVisibility content.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.SourceImageSurface(state: ImageSettingsColors, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(14.dp),
        color = Color.Transparent,
        border = BorderStroke(
            1.dp,
            Brush.linearGradient(listOf(AppColors.accentStart.copy(alpha = 0.4f), AppColors.accentEnd.copy(alpha = 0.3f)))
        ),
    ) {
        SourceImageSectionContent(
            state = state
        )
    }
}
