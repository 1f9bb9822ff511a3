/*
 * Edit block that stores the given mode string under the last-mode key, overwriting any earlier
 * value.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SaveLastUsedModeEdit(
    private val mode: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_LAST_MODE] = mode
    }
}
