/*
 * Renders the settings list footer: a top gap, a centered app title painted in the app's gradient,
 * a small tagline, then a bottom gap. The title and tagline stack in a centered column, and the
 * palette supplies only the tagline color.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

@Composable
fun LazyItemScope.SettingsFooter(palette: EvreVioColors) {
    Spacer(Modifier.height(32.dp))
    // fillMaxWidth on the Box is what lets Alignment.Center center the column across the full row
    // width.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The gradient comes from the style's brush, from AppColors.gradientStart to
            // gradientEnd; the explicit fontWeight overrides titleMedium's weight.
            Text("НейроЧат AI",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium.copy(
                    brush = Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)),
                ))
            Text("Сделано в России 🇷🇺", color = palette.textTertiary, style = MaterialTheme.typography.bodySmall)
        }
    }
    // height is applied before navigationBarsPadding, so the navigation bar inset is taken inside
    // the fixed 100 dp rather than added to it.
    Spacer(Modifier.height(100.dp).navigationBarsPadding())
}
