/*
 * Shows one of two buttons depending on whether a promo code is applied. A success-colored button
 * calls onDismiss, and an accent button submits the current text of the shared promoCode state.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.evrevio.app.R
import app.settings.theme.AppColors

@Composable
fun PromoCodeButton(
    appliedCode: String?,
    onDismiss: () -> Unit,
    onApply: (String) -> Unit,
    isLoading: Boolean,
    promoCode: MutableState<String>,
) {
    if (appliedCode != null) {
        Button(
            onClick = onDismiss,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.success),
        ) {
            Text(stringResource(R.string.subscription_promo_applied))
        }
    } else {
        Button(
            onClick = { onApply(promoCode.value) },
            enabled = !promoCode.value.isBlank() && !isLoading,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
        ) {
            Text(stringResource(R.string.subscription_promo_activate))
        }
    }
}
