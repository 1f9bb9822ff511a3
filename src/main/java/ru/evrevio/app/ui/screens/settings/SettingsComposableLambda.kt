package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.settings.theme.AppColors

// The index picks which settings icon or row is drawn.
internal class SettingsComposableLambda internal constructor(
    private val index: Int,
) {
    /**
     * Instances are built once and shared. Names do not follow the index: lambda3 draws case 13
     * and lambda10 draws case 0.
     */
    companion object {
        val lambda3: SettingsComposableLambda = SettingsComposableLambda(13)

        val lambda4: SettingsComposableLambda = SettingsComposableLambda(14)

        val lambda5: SettingsComposableLambda = SettingsComposableLambda(15)

        val lambda6: SettingsComposableLambda = SettingsComposableLambda(16)

        val lambda7: SettingsComposableLambda = SettingsComposableLambda(17)

        /**
         * Index 18 has no branch of its own, so this instance draws the icon from the else branch.
         */
        val lambda9: SettingsComposableLambda = SettingsComposableLambda(18)

        val lambda10: SettingsComposableLambda = SettingsComposableLambda(0)

        val lambda11: SettingsComposableLambda = SettingsComposableLambda(1)

        val lambda12: SettingsComposableLambda = SettingsComposableLambda(2)

        val lambda13: SettingsComposableLambda = SettingsComposableLambda(3)

        val lambda14: SettingsComposableLambda = SettingsComposableLambda(4)

        val lambda15: SettingsComposableLambda = SettingsComposableLambda(5)

        val lambda16: SettingsComposableLambda = SettingsComposableLambda(6)

        val lambda17: SettingsComposableLambda = SettingsComposableLambda(7)

        val lambda19: SettingsComposableLambda = SettingsComposableLambda(8)

        val lambda20: SettingsComposableLambda = SettingsComposableLambda(9)

        val lambda21: SettingsComposableLambda = SettingsComposableLambda(10)

        val lambda22: SettingsComposableLambda = SettingsComposableLambda(11)

        val lambda23: SettingsComposableLambda = SettingsComposableLambda(12)
    }

    /**
     * This reads nothing but index, so each shared instance always draws the same content.
     */
    @Composable
    operator fun invoke() {
        // Cases 0 to 12 draw gradient icons, 13 to 16 draw settings rows and 17 draws nothing. Any
        // other index, negative ones included, falls to the else icon.
        when (index) {
            0 -> ModernIcon(
                icon = "📸",
                gradient = listOf(
                    Color(0xFF3B82F6),
                    Color(0xFF06B6D4)
                )
            )

            1 -> ModernIcon(
                icon = "🎨",
                gradient = listOf(
                    Color(0xFFF59E0B),
                    Color(0xFFFF8C00)
                )
            )

            2 -> ModernIcon(
                icon = "💳",
                gradient = listOf(
                    AppColors.Primary,
                    AppColors.Secondary
                )
            )

            3 -> ModernIcon(
                icon = "🛡️",
                gradient = listOf(
                    Color(0xFF22C55E),
                    Color(0xFF16A34A)
                )
            )

            4 -> ModernIcon(
                icon = "⌨️",
                gradient = listOf(
                    AppColors.Secondary,
                    Color(0xFF06B6D4)
                )
            )

            5 -> ModernIcon(
                icon = "🔔",
                gradient = listOf(
                    Color(0xFFF59E0B),
                    Color(0xFFEF4444)
                )
            )

            6 -> ModernIcon(
                icon = "📦",
                gradient = listOf(
                    AppColors.Secondary,
                    AppColors.Highlight
                )
            )

            7 -> ModernIcon(
                icon = "🧠",
                gradient = listOf(
                    AppColors.Primary,
                    AppColors.Tertiary
                )
            )

            8 -> ModernIcon(
                icon = "🌙",
                gradient = listOf(
                    Color(0xFF2C3E50),
                    Color(0xFF808080)
                )
            )

            // This uses the same emoji as case 1, so only the gradient tells the two apart.
            9 -> ModernIcon(
                icon = "🎨",
                gradient = listOf(
                    AppColors.Accent,
                    AppColors.Tertiary
                )
            )

            10 -> ModernIcon(
                icon = "💾",
                gradient = listOf(
                    Color(0xFF4CAF50),
                    Color(0xFF81C784)
                )
            )

            11 -> ModernIcon(
                icon = "🌐",
                gradient = listOf(
                    AppColors.Secondary,
                    Color(0xFF00BFFF)
                )
            )

            12 -> ModernIcon(
                icon = "💬",
                gradient = listOf(
                    AppColors.Highlight,
                    AppColors.Primary
                )
            )

            13 -> SettingsRow(
                icon = "⭐",
                title = "Оценить в RuStore",
                subtitle = ""
            )

            14 -> SettingsRow(
                icon = "🔒",
                title = "Политика конфиденциальности",
                subtitle = ""
            )

            15 -> SettingsRow(
                icon = "📋",
                title = "Пользовательское соглашение",
                subtitle = ""
            )

            // The version shown is this literal, so it changes only when this line is edited.
            16 -> SettingsRow(
                icon = "ℹ️",
                title = "Версия",
                subtitle = "1.2.0"
            )

            // This emits no UI, so lambda7, which holds 17, composes to an empty slot.
            17 -> Unit

            else -> ModernIcon(
                icon = "\ufffd\ufe0f",
                gradient = listOf(
                    Color(0xFFEC4899),
                    Color(0xFFD946EF)
                )
            )
        }
    }
}
