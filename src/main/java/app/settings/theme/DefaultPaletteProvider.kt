package app.settings.theme

// Default factory for ThemeSettings.LocalThemePalette; returns the dark palette.
internal object DefaultPaletteProvider : () -> EvreVioColors {
    /**
     * Used only when no ApplyTheme provides a palette above the caller.
     */
    override fun invoke(): EvreVioColors = ThemeSettings.darkPalette
}
