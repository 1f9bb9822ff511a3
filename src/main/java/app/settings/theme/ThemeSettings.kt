package app.settings.theme

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stores the user's theme preference and serves the active palette: the DataStore key, the
 * light/dark preset palettes, and the [LocalThemePalette] composition local.
 */
object ThemeSettings {

    /** Persists the dark-mode preference in its own DataStore ("theme_prefs"). */
    val Context.themeDataStore: DataStore<Preferences> by preferencesDataStore(name = "theme_prefs")

    /** Dark-mode flag key. */
    val darkThemeKey = booleanPreferencesKey("dark_theme")

    /** The stored dark-mode flag; dark until the user picks otherwise. */
    val Context.darkThemeFlow: Flow<Boolean> get() = themeDataStore.data.map { it[darkThemeKey] ?: true }

    /** Dark preset palette, built from the named color tokens. */
    val darkPalette = EvreVioColors(
        background = AppColors.darkBackground,
        surface = AppColors.darkSurface,
        surface2 = AppColors.darkSurface2,
        surface3 = AppColors.darkSurface3,
        glassBg = AppColors.darkGlassBg,
        glassBorder = AppColors.darkGlassBorder,
        textPrimary = AppColors.darkTextPrimary,
        textSecondary = AppColors.darkTextSecondary,
        textTertiary = AppColors.darkTextTertiary,
        isDark = true
    )

    /** Light preset palette, built from the named color tokens. */
    val lightPalette = EvreVioColors(
        background = AppColors.lightBackground,
        surface = AppColors.lightSurface,
        surface2 = AppColors.lightSurface2,
        surface3 = Color(0xFFE8E9EF),
        glassBg = Color(0xCCFFFFFF),
        glassBorder = Color(0x1A6C63FF),
        textPrimary = AppColors.lightTextPrimary,
        textSecondary = AppColors.lightTextSecondary,
        textTertiary = Color(0xFF9BA0B5),
        isDark = false
    )

    /** Active palette, provided at the root of the composition; defaults to [darkPalette]. */
    val LocalThemePalette = staticCompositionLocalOf<EvreVioColors>(DefaultPaletteProvider)
}
