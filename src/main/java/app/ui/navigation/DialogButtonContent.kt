package app.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors
import ru.evrevio.app.ui.screens.imagegen.EmptyStateCard
import ru.evrevio.app.ui.screens.imagegen.GeneratingAnimation

/**
 * kind picks both the button label and the visibility content; the two choices are independent.
 */
class DialogButtonContent(private val colors: EvreVioColors, private val kind: Int) {
    @Composable fun RowScope.RowButtonContent() {
        // 2, 3 and any kind not listed fall through to the promo-code label at 15 sp.
        when (kind) {
            0 -> {
                                // Only 0 and 1 use bodyMedium; the other labels keep the
                                // surrounding text style.
                                Text("Закрыть", color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                            }
            1 -> {
                                Text("Закрыть", color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                            }
            4 -> {
                                Text("Отмена", color = colors.textSecondary)
                            }
            5 -> {
                                Text("Отмена", color = colors.textSecondary)
                            }
            6 -> {
                                Text("Закрыть", color = colors.textSecondary)
                            }
            7 -> {
                                Text("Отмена", color = colors.textSecondary)
                            }
            else -> {
                                Text("🔑 У меня есть промо-код", color = colors.textSecondary, fontSize = 15.sp)
                            }
        }
    }

    /**
     * Only kind 2 shows the generating animation; every other value, including 0 and 1, shows the
     * empty state card.
     */
    @Composable fun AnimatedVisibilityScope.VisibilityContent() {
        when (kind) {
            2 -> {
                                GeneratingAnimation(colors)
                            }
            else -> {
                                EmptyStateCard(colors)
                            }
        }
    }
}
