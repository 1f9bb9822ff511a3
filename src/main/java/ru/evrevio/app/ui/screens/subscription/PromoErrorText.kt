/*
 * Renders promo error text in the fixed error colour at bodySmall size with 12 dp padding. A null
 * message renders as an empty string instead of failing.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors

@Composable
internal fun PromoErrorText(text: String?) {
    Text(
        text = text.orEmpty(),
        color = AppColors.error,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.padding(12.dp),
    )
}
