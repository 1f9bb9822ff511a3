/*
 * Edit block that writes the given flag under the custom-mode-enabled key, replacing whatever
 * boolean was stored before.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetCustomModeEnabledEdit(
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_CUSTOM_MODE_ENABLED] = enabled
    }
}
