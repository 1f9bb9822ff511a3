/*
 * Edit block that sets the daily token and message counters to zero and records the given day
 * string as the last reset date; no date comparison happens here.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class ResetIfNewDayEdit(
    private val today: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_TOKENS_USED_TODAY] = 0
        preferences[ChatRepository.KEY_MESSAGES_SENT_TODAY] = 0
        preferences[ChatRepository.KEY_LAST_RESET_DATE] = today
    }
}
