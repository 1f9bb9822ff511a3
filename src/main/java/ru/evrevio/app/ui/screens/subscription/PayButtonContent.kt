/*
 * Draws the inside of the pay button from the subscription UI state. It is a gradient box that
 * fills the button and holds one of two things: a spinner with a progress label while
 * paymentLoading is true, or otherwise a pay label ending in the given price. The caller passes
 * the price already formatted, and this code only reads uiState, so the content switches as soon
 * as the loading flag changes.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width

@Composable
fun RowScope.PayButtonContent(price: String, uiState: State<SubscriptionUiState>) {
    // fillMaxSize depends on the caller removing the button's own padding and background, so the
    // gradient covers the whole button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(AppColors.glassBg, AppColors.textPrimary)
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // Reading uiState.value during composition subscribes to it, so this branch recomposes
        // when the loading flag flips.
        if (uiState.value.paymentLoading) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "Создаём платёж...",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        } else {
            // The price is appended as given; an empty price from an unknown plan leaves the label
            // with nothing after it.
            Text(
                text = "💳 Оплатить $price",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
