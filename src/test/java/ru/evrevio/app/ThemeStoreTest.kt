package ru.evrevio.app

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings.theme.PreferencesStore
import app.settings.theme.ThemeSettings
import app.settings.theme.ThemeSettings.themeDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {
    @Test
    fun darkUntilTheStoredFlagSaysLight() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val store = PreferencesStore(context)
        assertEquals(true, store.preferencesFlow.first())
        context.themeDataStore.edit { it[ThemeSettings.darkThemeKey] = false }
        assertEquals(false, store.preferencesFlow.first())
    }
}
