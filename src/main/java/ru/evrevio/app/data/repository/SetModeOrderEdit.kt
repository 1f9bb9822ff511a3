/*
 * Edit block that stores the mode list as one comma-joined string, so a list of "a" and "b"
 * becomes "a,b".
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetModeOrderEdit(
    private val order: List<String>
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_MODE_ORDER] = order.joinToString(",")
    }
}
