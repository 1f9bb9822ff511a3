/*
 * Shows the payment error from the shared UI state in small text inside its card.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PaymentErrorText(uiState: State<SubscriptionUiState>) {
    // A null error renders as empty text, so the card can still be drawn while it animates out
    // after the error is cleared.
    Text(
        text = uiState.value.paymentError ?: "",
        modifier = Modifier.padding(12.dp),
        color = Color(0xFFFF6B6B),
        style = MaterialTheme.typography.bodySmall
    )
}
