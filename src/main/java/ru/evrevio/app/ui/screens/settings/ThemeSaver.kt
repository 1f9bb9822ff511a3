package ru.evrevio.app.ui.screens.settings

import androidx.datastore.preferences.core.edit
import theme.KEY_DARK
import theme.themeDataStore

private suspend fun SettingsViewModel.saveTheme(enabled: Boolean) {
    // DataStore edit applies the change as one atomic write and suspends until it finishes.
    themeManager.context.themeDataStore.edit { prefs ->
        prefs[KEY_DARK] = enabled
    }
}
