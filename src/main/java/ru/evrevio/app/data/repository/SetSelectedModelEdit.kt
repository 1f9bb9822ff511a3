/*
 * Edit block that writes the given model string under the selected-model key, overwriting any
 * earlier value.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SetSelectedModelEdit(
    private val model: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_SELECTED_MODEL] = model
    }
}
