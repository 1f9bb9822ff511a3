/*
 * Wraps the payment error text in a full-width card with rounded corners, spaced 8dp from what
 * sits above it. It extends AnimatedVisibilityScope, so it is called inside an AnimatedVisibility
 * block, and that block decides when the card appears and disappears.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.PaymentErrorCard(uiState: State<SubscriptionUiState>) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = Color(0x33FF4444)
    ) {
        PaymentErrorText(uiState)
    }
}
