package ru.evrevio.app.ui.screens.settings

// kind 0 switches the dark theme, any other kind switches the custom AI mode
internal class SettingsToggleAction(
    private val kind: Int,
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    /**
     * The new switch state is passed through unchanged, so a false value turns the chosen setting
     * off.
     */
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> viewModel.setDarkTheme(value)
            else -> viewModel.setCustomModeEnabled(value)
        }
    }
}
