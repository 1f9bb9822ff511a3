/*
 * Saves the dark-theme choice. Invoking a ThemeSaver writes its flag under the dark-theme key in
 * the theme DataStore, which it reaches through the view model's theme manager context.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.datastore.preferences.core.edit
import app.settings.theme.ThemeSettings.darkThemeKey as KEY_DARK
import app.settings.theme.ThemeSettings.themeDataStore
import kotlinx.coroutines.CoroutineScope

private suspend fun SettingsViewModel.saveTheme(enabled: Boolean) {
    // DataStore's edit applies the change as one atomic transaction and suspends until it has been
    // written.
    themeManager.context.themeDataStore.edit { prefs ->
        prefs[KEY_DARK] = enabled
    }
}

class ThemeSaver(private val viewModel: SettingsViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveTheme(enabled)
}
