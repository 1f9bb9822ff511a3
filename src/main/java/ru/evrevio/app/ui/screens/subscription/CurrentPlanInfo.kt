package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

/**
 * The current plan card's body: the tier, its expiry and the VK name, as the server last reported
 * them. A missing expiry or name leaves its line out.
 */
@Composable
internal fun CurrentPlanInfo(colors: EvreVioColors, uiState: State<SubscriptionUiState>) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text("Текущий тариф: ${uiState.value.currentTier}", color = colors.textPrimary, fontWeight = FontWeight.Bold)
        uiState.value.tierExpiry?.let { Text("Активен до $it", color = colors.textSecondary, style = MaterialTheme.typography.bodySmall) }
        uiState.value.vkName?.let { Text("VK: $it", color = colors.textSecondary, style = MaterialTheme.typography.bodySmall) }
    }
}
