package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors

@Composable
internal fun PromoMessageText(text: String?) {
    // Null text renders as an empty string. The colour is the fixed success colour, not the
    // palette's.
    Text(
        text = text.orEmpty(),
        color = AppColors.success,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.padding(12.dp),
    )
}
