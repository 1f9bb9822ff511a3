/*
 * Edit block that writes the given style string under the response-style key, overwriting any
 * earlier value.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetResponseStyleEdit(
    private val style: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_RESPONSE_STYLE] = style
    }
}
