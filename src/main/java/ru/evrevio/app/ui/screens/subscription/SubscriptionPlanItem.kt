/*
 * Renders the pay section for the selected plan and drives the payment flow. The button sends the
 * selected plan id to viewModel.startPayment. When the view model publishes a paymentUrl, an
 * effect opens it in a Custom Tab, falls back to any browser if that fails, and then calls
 * clearPaymentUrl. Every visual state is read from uiState: a disabled button with a spinner while
 * loading, and an animated error card while paymentError is set.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun ColumnScope.SubscriptionPlanItem(
    colors: EvreVioColors,
    selectedPlan: MutableState<String>,
    uiState: State<SubscriptionUiState>,
    viewModel: SubscriptionViewModel
) {
    val context = LocalContext.current
    Spacer(Modifier.height(8.dp))

    // This value is read once per composition, and the click handler sends it to startPayment.
    val selectedId = selectedPlan.value
    // The keys are the plan ids sent to startPayment. Any other id gives an empty price.
    val priceText = when (selectedPlan.value) {
        "pack_artist" -> "1 140 ₽"
        "pack_writer" -> "1 440 ₽"
        "standard" -> "390 ₽"
        "premium" -> "990 ₽"
        "premium_3m" -> "2 490 ₽"
        "yearly" -> "8 990 ₽"
        else -> ""
    }

    // Opens the payment page once the view model provides its URL
    LaunchedEffect(uiState.value.paymentUrl) {
        // The effect also restarts when its key turns null, so it returns early in that case; each
        // new non-null URL restarts it and opens that URL.
        val url = uiState.value.paymentUrl ?: return@LaunchedEffect
        android.util.Log.d("Payment", "Launching payment: $url")
        try {
            val customTabsIntent = androidx.browser.customtabs.CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setUrlBarHidingEnabled(false)
                .setShareState(androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_OFF)
                .build()
            // This flag lets the launch work even when context is not an Activity.
            customTabsIntent.intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            // Pinning the package makes launchUrl throw ActivityNotFoundException when that
            // browser is missing, which sends control to the fallback below.
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(context, android.net.Uri.parse(url))
        } catch (e: android.content.ActivityNotFoundException) {
            android.util.Log.w("Payment", "Chrome not installed, falling back to default browser")
            try {
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(url)
                ).apply {
                    addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // ACTION_VIEW lets the system choose any installed browser; a failure here is only
                // logged, so the user then sees neither a page nor an error.
                context.startActivity(intent)
            } catch (ex: Exception) {
                android.util.Log.e("Payment", "No browser found", ex)
            }
        }
        // This line is reached after either launch attempt, including when no browser was found.
        viewModel.clearPaymentUrl()
    }

    // The transparent container and empty content padding let PayButtonContent's gradient fill the
    // whole button. Disabling the button while paymentLoading is true stops a second tap from
    // starting another payment.
    Button(
        onClick = { viewModel.startPayment(selectedId) },
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = !uiState.value.paymentLoading,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = androidx.compose.ui.graphics.Color.Transparent
        ),
        contentPadding = PaddingValues()
    ) {
        // For example, the selected plan "standard" gives the price "390 ₽", so the idle label
        // ends with that text.
        PayButtonContent(price = priceText, uiState = uiState)
    }

    // The card stays composed during its exit animation, which is why PaymentErrorText tolerates a
    // null error.
    AnimatedVisibility(visible = uiState.value.paymentError != null) {
        PaymentErrorCard(uiState = uiState)
    }

    Spacer(Modifier.height(8.dp))
    Text(
        "Подписка активируется автоматически после оплаты",
        style = MaterialTheme.typography.bodySmall,
        color = colors.textTertiary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}
