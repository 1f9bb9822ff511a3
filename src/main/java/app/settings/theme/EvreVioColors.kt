package app.settings.theme

import androidx.compose.ui.graphics.Color

/** The active palette: surfaces, glass and text colors, and whether it is the dark one. */
data class EvreVioColors(
    val background: Color,
    val surface: Color,
    val surface2: Color,
    val surface3: Color,
    val glassBg: Color,
    val glassBorder: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val isDark: Boolean
)
