/*
 * Holds the subscribe button's label as a private RowScope composable lambda in a top-level val,
 * so one lambda instance is shared by every use in this file. Because linearGradient gets no start
 * or end offsets, the gradient runs diagonally from the box's top-left corner to its bottom-right
 * corner.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors

/**
 * Subscribe label: a full-width box with the theme's start-to-end gradient and 12dp vertical
 * padding behind white bold text.
 */
private val SubscribeButtonLabel:
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    @androidx.compose.runtime.Composable
    RowScope.() -> Unit = {
    Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .background(
                brush = androidx.compose.ui.graphics.Brush.linearGradient(
                    colors = listOf(
                        AppColors.GradientStart,
                        AppColors.GradientEnd
                    )
                )
            )
            .padding(vertical = 12.dp),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        // The Box fills the row's width and centers its content, so the text stays in the middle
        // of the gradient at any button width.
        Text(
            "⭐ Оформить подписку",
            color = androidx.compose.ui.graphics.Color.White,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
    }
}
