/*
 * Shows a text button that opens the promo dialog through onShowDialog, only while no code is
 * applied, and disables it during loading. Once appliedCode is set, it renders nothing.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evrevio.app.R
import app.settings.theme.EvreVioColors

@Composable
fun PromoCodeTextButton(
    appliedCode: String?,
    onShowDialog: () -> Unit,
    isLoading: Boolean,
    colors: EvreVioColors,
) {
    if (appliedCode == null) {
        TextButton(
            onClick = onShowDialog,
            enabled = !isLoading,
        ) {
            Text(stringResource(R.string.subscription_have_promo), color = colors.textSecondary)
        }
    }
}
