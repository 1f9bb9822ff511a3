/*
 * Renders the subscription card on the profile screen from two inputs that are read independently.
 * isPremium alone chooses the gold tint, the star icon and whether the upgrade button appears. The
 * tier string in uiState picks the tier label and the feature list. uiState is read through
 * State.value, so changes to it recompose the card. The card keeps no state of its own, and
 * tapping upgrade only invokes onUpgradeClick.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

@Composable
internal fun PlanCard(
    isPremium: Boolean,
    colors: EvreVioColors,
    onUpgradeClick: () -> Unit,
    uiState: State<ProfileUiState>
) {
    // Background is applied before padding, so the premium gold tint at 5% alpha, or the glass
    // color, also covers the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isPremium) Color(0xFFFFD700).copy(alpha = 0.05f)
                else colors.glassBg
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(if (isPremium) "⭐" else "🆓", fontSize = 28.sp)
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Lowercasing makes the match case-insensitive; any other value, including an
                // empty string, falls back to the free label.
                val tierLabel = when (uiState.value.currentTier.lowercase()) {
                    "premium" -> "Премиум"
                    "standard" -> "Стандарт"
                    else -> "Бесплатный"
                }
                Text(
                    text = tierLabel,
                    color = if (isPremium) Color(0xFFFFD700) else colors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // A null expiry shows the free-plan caption instead of a date, even when isPremium
                // is true.
                val expiry = uiState.value.tierExpiry
                if (expiry != null) {
                    // Index 0 is an empty placeholder, so month numbers 1 to 12 index the genitive
                    // month names directly.
                    val months = listOf("", "января", "февраля", "марта", "апреля", "мая", "июня", "июля", "августа", "сентября", "октября", "ноября", "декабря")
                    val formatted = try {
                        // Only the first 10 characters are read, as year-month-day, so any
                        // trailing time part is ignored; a day part "07" and a month part "03"
                        // give "7 марта" followed by the year. A string shorter than 10
                        // characters, a non-numeric part or a month above 12 throws, and the raw
                        // expiry string is shown instead.
                        val parts = expiry.substring(0, 10).split("-")
                        "${parts[2].toInt()} ${months[parts[1].toInt()]} ${parts[0]}"
                    } catch (_: Exception) { expiry }
                    Text(
                        text = "до $formatted",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(
                        text = "Бесплатный тариф",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        Divider(thickness = 0.5.dp, color = colors.glassBorder)
        Spacer(Modifier.height(12.dp))

        // Features list
        val features = when (uiState.value.currentTier.lowercase()) {
            "premium" -> listOf(
                "200 сообщений в день",
                "НейроЧат Pro 🧠",
                "Максимальный контекст",
                "Длинные ответы (4096)",
                "Приоритетная скорость",
            )
            "standard" -> listOf(
                "60 сообщений в день",
                "Развёрнутые ответы",
                "12 сообщений контекста",
                "Без рекламы",
            )
            else -> listOf(
                "5 сообщений в день",
                "Короткие ответы",
                "Базовый контекст",
            )
        }
        // Each feature becomes one row with a check mark; the lists are fixed text per tier, not
        // values read from uiState.
        features.forEach { feature ->
            Row(modifier = Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("✓", color = AppColors.checkColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(8.dp))
                Text(feature, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }

        // Upgrade button for non-premium plans
        if (!isPremium) {
            // Shown whenever isPremium is false, whatever the tier string says.
            Spacer(Modifier.height(16.dp))
            // A transparent container and zero content padding let the gradient Box fill the
            // button edge to edge, and the Box draws its gradient in the same 12 dp rounded shape
            // so the corners match.
            Button(
                onClick = onUpgradeClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.standardGradient, RoundedCornerShape(12.dp))
                        .padding(vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "Перейти на Premium ⭐",
                        style = MaterialTheme.typography.labelLarge,
                        color = Color(0xFF1a0a40),
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }
}
