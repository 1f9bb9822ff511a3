/*
 * Maps a fixed integer index to one piece of settings UI, so a shared instance can be called like
 * a composable lambda. The companion holds one prebuilt instance per index. invoke switches on
 * that index: 0 to 12 draw a ModernIcon badge with an emoji and a two-colour gradient, 13 to 16
 * draw a SettingsRow, 17 draws nothing, and every other value falls to a fallback icon. The index
 * never changes after construction, so each instance always draws the same thing.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.settings.theme.AppColors

// The index picks which settings icon or row is drawn.
internal class SettingsComposableLambda internal constructor(
    private val index: Int,
) {
    /**
     * Instances are built once and shared, each named for the settings row or changelog entry it
     * draws; the names do not follow the index.
     */
    companion object {
        /**
         * Indices 13 to 16 are full SettingsRow entries rather than icon badges.
         */
        val rateAppRow: SettingsComposableLambda = SettingsComposableLambda(13)

        val privacyPolicyRow: SettingsComposableLambda = SettingsComposableLambda(14)

        val userAgreementRow: SettingsComposableLambda = SettingsComposableLambda(15)

        val versionRow: SettingsComposableLambda = SettingsComposableLambda(16)

        val emptySlot: SettingsComposableLambda = SettingsComposableLambda(17)

        /**
         * 18 has no branch of its own in invoke, so this instance draws the fallback icon from the
         * else branch.
         */
        val generationHistoryIcon: SettingsComposableLambda = SettingsComposableLambda(18)

        /**
         * Indices 0 to 12 each map to a ModernIcon badge in invoke.
         */
        val resolutionIcon: SettingsComposableLambda = SettingsComposableLambda(0)

        val stylePresetsIcon: SettingsComposableLambda = SettingsComposableLambda(1)

        val tariffsIcon: SettingsComposableLambda = SettingsComposableLambda(2)

        val serverProtectionIcon: SettingsComposableLambda = SettingsComposableLambda(3)

        val inputIcon: SettingsComposableLambda = SettingsComposableLambda(4)

        val errorMessagesIcon: SettingsComposableLambda = SettingsComposableLambda(5)

        val projectExportIcon: SettingsComposableLambda = SettingsComposableLambda(6)

        val contextIcon: SettingsComposableLambda = SettingsComposableLambda(7)

        val lightThemeIcon: SettingsComposableLambda = SettingsComposableLambda(8)

        val adaptiveColorsIcon: SettingsComposableLambda = SettingsComposableLambda(9)

        val themeMemoryIcon: SettingsComposableLambda = SettingsComposableLambda(10)

        val responseLanguageIcon: SettingsComposableLambda = SettingsComposableLambda(11)

        val responseStyleIcon: SettingsComposableLambda = SettingsComposableLambda(12)
    }

    /**
     * Declared as an operator so callers can write instance() inside composition; it emits UI only
     * through the branch chosen by index and returns nothing.
     */
    @Composable
    operator fun invoke() {
        when (index) {
            // Color takes a 0xAARRGGBB value here, and the leading FF gives full opacity.
            0 -> ModernIcon(
                icon = "📸",
                gradient = listOf(
                    Color(0xFF3B82F6),
                    Color(0xFF06B6D4)
                )
            )

            // This uses the same emoji as index 9 but a fixed-hex gradient, so the two badges
            // differ only by colour.
            1 -> ModernIcon(
                icon = "🎨",
                gradient = listOf(
                    Color(0xFFF59E0B),
                    Color(0xFFFF8C00)
                )
            )

            // This gradient reads from AppColors instead of fixed hex values, so it follows
            // whatever that theme object holds; indices 4, 6, 7, 9, 11 and 12 do the same for one
            // or both colours.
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

            // Rows 13 to 15 pass an empty subtitle, which leaves only the icon and title with
            // content.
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

            // This is the only row with a non-empty subtitle, and the version text is a literal
            // here rather than a value read from elsewhere in this code.
            16 -> SettingsRow(
                icon = "ℹ️",
                title = "Версия",
                subtitle = "1.2.0"
            )

            // This emits no UI, so emptySlot, which holds 17, composes to an empty slot.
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
