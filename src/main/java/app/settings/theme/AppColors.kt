package app.settings.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The app's named color tokens: the brand colors, the dark and light surface/text tokens that
 * [ThemeSettings] builds its palettes from, and the fixed accent colors the screens use. Some
 * screens name one token in more than one way; those names point at the same value (the capitalised
 * ones get their own JVM getter names, since the JVM names of the two spellings would clash).
 */
object AppColors {
    val primary = Color(0xFF6C63FF)
    val primaryContainer = Color(0xFF3D3780)
    val secondary = Color(0xFF00B8E6)
    val tertiary = Color(0xFFFF6B9D)

    val darkBackground = Color(0xFF0D0D14)
    val darkSurface = Color(0xFF16161F)
    val darkSurface2 = Color(0xFF1E1E2A)
    val darkSurface3 = Color(0xFF272736)
    val darkGlassBg = Color(0x1AFFFFFF)
    val darkGlassBorder = Color(0x26FFFFFF)
    val darkTextPrimary = Color(0xFFF5F5FA)
    val darkTextSecondary = Color(0xFFB4B4C8)
    val darkTextTertiary = Color(0xFF7A7A90)

    val lightBackground = Color(0xFFF7F8FC)
    val lightSurface = Color(0xFFFFFFFF)
    val lightSurface2 = Color(0xFFF0F1F6)
    val lightTextPrimary = Color(0xFF14141F)
    val lightTextSecondary = Color(0xFF5A5F73)

    val accent = primary
    val accentSecondary = secondary
    val gradientStart = primary
    val gradientEnd = Color(0xFFB44CFF)
    val Blue = Color(0xFF4F8BFF)
    val Purple = Color(0xFF9B5CFF)
    val Highlight = Color(0xFFFFC857)
    val success = Color(0xFF4CAF50)
    val error = Color(0xFFEF5350)
    val lock = Color(0xFF9E9E9E)
    val proAccent = Color(0xFFFFB74D)
    val premiumAccent = Color(0xFFFFD54F)
    val CyanGlowLight = Color(0xFF80EAFF)
    val OnlineColor = success
    val TypingColor = Color(0xFF42A5F5)
    val ModeCoder = Color(0xFF26A69A)
    val ModeCreative = tertiary
    val ModeStudy = Color(0xFF42A5F5)
    val ModeWriter = Color(0xFFFFA726)
    /** A mid grey that stays readable on both the dark and the light background. */
    val text = Color(0xFF8E8EA0)
    val textPrimary = darkTextPrimary
    val textSecondary = text
    val glassBg = darkGlassBg
    val standardGradient = Brush.linearGradient(listOf(secondary, primary))

    @get:JvmName("getPrimaryToken") val Primary = primary
    @get:JvmName("getSecondaryToken") val Secondary = secondary
    @get:JvmName("getTertiaryToken") val Tertiary = tertiary
    @get:JvmName("getAccentToken") val Accent = accent
    val AccentPrimary = primary
    @get:JvmName("getAccentSecondaryToken") val AccentSecondary = secondary
    val AccentTertiary = tertiary
    val accentStart = primary
    val accentEnd = secondary
    @get:JvmName("getGradientStartToken") val GradientStart = gradientStart
    @get:JvmName("getGradientEndToken") val GradientEnd = gradientEnd
    val checkColor = success
    val blurGlowA = primary
    val blurGlowB = secondary
    val borderStart = primary
    val borderEnd = secondary
}
