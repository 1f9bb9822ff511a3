/*
 * Edit block that writes the given language string under the response-language key, overwriting
 * any earlier value.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetResponseLanguageEdit(
    private val lang: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_RESPONSE_LANGUAGE] = lang
    }
}
