package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun PromoMessageText(text: String?) {
    // Null text renders as an empty string. The colour is fixed here rather than taken from the
    // theme.
    Text(
        text = text.orEmpty(),
        color = Color(0xFF4CAF50),
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.padding(12.dp),
    )
}
