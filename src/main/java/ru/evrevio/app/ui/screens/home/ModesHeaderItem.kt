/*
 * Draws the header row for the modes section, followed by 14dp of space. The title "AI modes" sits
 * on the left. Only when custom mode is enabled in the UI state, an accent-colored hint on the
 * right tells the user to hold a card to move it.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

internal class ModesHeaderItem(
    private val strings: EvreVioColors,
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Режимы AI", color = strings.textPrimary, style = MaterialTheme.typography.headlineMedium)
            if (uiState.value.customModeEnabled) {
                Text(
                    "Зажмите для перемещения",
                    color = AppColors.accent,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        Spacer(Modifier.height(14.dp))
    }
}
