/*
 * Draws a full-width text button with an OK label in the theme's primary text color. Its click
 * only sets the caller-owned isLoading state to false and does nothing else.
 */
package app.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.settings.theme.EvreVioColors

@Composable
fun RewardAdButton(
    isLoading: MutableState<Boolean>,
    theme: EvreVioColors
) {
    TextButton(
        onClick = { isLoading.value = false },
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            "ОК",
            color = theme.textPrimary
        )
    }
}
