/*
 * Draws the inside of the generate button from three flags. It fills the available space with a
 * box whose background is either a four-colour gradient or flat grey. Centred on that box is
 * either a spinner with a progress label or a sparkle icon with an action label. isLoading picks
 * which row is shown and takes priority over isPhotoMode, which only changes the idle label.
 * Because invoke is an extension on RowScope, it can be called only where a Row scope receiver is
 * available.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * Content drawn inside the GenerateButton's button
 */
data class GenerateButtonContent(
    val isGradientEnabled: Boolean,
    val isLoading: Boolean,
    val isPhotoMode: Boolean
) {
    /**
     * The RowScope receiver limits where this can be called, but none of its members are used in
     * the body.
     */
    @Composable
    operator fun RowScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (isGradientEnabled) {
                        // The gradient runs through four stops, with two fixed colours around the
                        // theme's primary and secondary. Since no start or end is given,
                        // linearGradient spans the box diagonally from its top-left corner.
                        Brush.linearGradient(
                            listOf(
                                Color(0xFFFF6B9D),
                                AppColors.primary,
                                AppColors.secondary,
                                Color(0xFF4A47E0)
                            )
                        )
                    } else {
                        // Flat grey background when the gradient is off
                        Brush.linearGradient(
                            listOf(
                                Color(0xFF2A2D3E),
                                Color(0xFF2A2D3E)
                            )
                        )
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The loading content replaces the idle content whatever isPhotoMode holds, so the
            // mode label is hidden while loading.
            if (isLoading) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The spinner is indeterminate because no progress value is passed, and it
                    // spins until isLoading turns false.
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.5.dp
                    )
                    Text(
                        text = "Создаю шедевр...",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // With a null contentDescription, accessibility services skip the icon and
                    // read only the label next to it.
                    Icon(
                        imageVector = Icons.Default.AutoAwesome,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = Color.White
                    )
                    // isPhotoMode changes only this text, and the icon, colours and spacing are
                    // the same in both modes.
                    Text(
                        text = if (isPhotoMode) "Обработать фото" else "Сгенерировать изображение",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
