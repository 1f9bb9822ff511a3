/*
 * Draws a close icon tinted with the palette's secondary text colour and labelled "Закрыть" for
 * accessibility services.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

class SubscriptionCloseIcon(private val palette: EvreVioColors) {

    @Composable
    operator fun invoke() {
        // This only draws; any click handling must come from the caller.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Закрыть",
            tint = palette.textSecondary
        )
    }
}
