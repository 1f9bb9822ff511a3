/*
 * AppTheme chooses one Material 3 color scheme and one custom palette from a single darkTheme
 * flag, then wraps content in MaterialTheme while the palette is made available through
 * ThemeSettings.LocalThemePalette. Both schemes share the primary, secondary and tertiary tokens
 * and differ in background, surface, text, outline and error colors. ApplyTheme also schedules a
 * side effect that restyles the system bars for the same flag.
 */
package app.settings.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView

/**
 * The app's Material theme wrapper. [DarkColorScheme] / [LightColorScheme] map the named tokens onto
 * Material 3 roles (leaving the roles with no bespoke token at their neutral defaults).
 */
object AppTheme {
    /**
     * outline takes the glass border token and outlineVariant the tertiary text token, while the
     * error pair uses fixed literals.
     */
    val DarkColorScheme = darkColorScheme(
        primary = AppColors.primary,
        onPrimary = Color.White,
        primaryContainer = AppColors.primaryContainer,
        secondary = AppColors.secondary,
        onSecondary = Color.White,
        tertiary = AppColors.tertiary,
        background = AppColors.darkBackground,
        onBackground = AppColors.darkTextPrimary,
        surface = AppColors.darkSurface,
        onSurface = AppColors.darkTextPrimary,
        surfaceVariant = AppColors.darkSurface2,
        onSurfaceVariant = AppColors.darkTextSecondary,
        outline = AppColors.darkGlassBorder,
        error = Color(0xFFCF6679),
        onError = Color.Black,
        outlineVariant = AppColors.darkTextTertiary
    )

    /**
     * outlineVariant reuses the secondary text color, so it matches onSurfaceVariant in this
     * scheme.
     */
    val LightColorScheme = lightColorScheme(
        primary = AppColors.primary,
        onPrimary = Color.White,
        primaryContainer = AppColors.primaryContainer,
        secondary = AppColors.secondary,
        onSecondary = Color.White,
        tertiary = AppColors.tertiary,
        background = AppColors.lightBackground,
        onBackground = AppColors.lightTextPrimary,
        surface = AppColors.lightSurface,
        onSurface = AppColors.lightTextPrimary,
        surfaceVariant = AppColors.lightSurface2,
        onSurfaceVariant = AppColors.lightTextSecondary,
        outline = Color(0xFFE0E2E8),
        error = Color(0xFFB00020),
        onError = Color.White,
        outlineVariant = AppColors.lightTextSecondary
    )

    /** Applies the matching color scheme and palette to [content], including the system bars. */
    @Composable
    fun ApplyTheme(darkTheme: Boolean = true, content: @Composable () -> Unit) {
        val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
        val palette = if (darkTheme) ThemeSettings.darkPalette else ThemeSettings.lightPalette

        val view = LocalView.current
        if (!view.isInEditMode) {
            // SideEffect runs after each successful recomposition, so the bars follow darkTheme
            // changes; edit mode (previews) is skipped because the updater casts the view context
            // to Activity.
            SideEffect(SystemBarsUpdater(view, darkTheme))
        }

        // The palette is provided outside MaterialTheme, so content can read both the palette and
        // the Material color scheme.
        CompositionLocalProvider(ThemeSettings.LocalThemePalette provides palette) {
            MaterialTheme(colorScheme = colorScheme, typography = AppTypography.typography, content = content)
        }
    }
}
