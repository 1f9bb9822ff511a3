/*
 * Draws a small bold tier label whose text and color both follow premium. True gives the premium
 * text with premiumAccent, and false gives "PRO" with proAccent.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors

@Composable
internal fun ProBadge(premium: Boolean) {
    // No background is set, so only the text and its color tell the tiers apart.
    Text(if (premium) "ПРЕМИУМ" else "PRO", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = if (premium) AppColors.premiumAccent else AppColors.proAccent, fontSize = 9.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
}
