/*
 * Edit block that copies the autoRenew field of an AutoRenewResponse into the auto-renew
 * preference, so the stored flag matches that response.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import ru.evrevio.app.data.api.model.AutoRenewResponse

class ToggleAutoRenewEdit(
    private val response: AutoRenewResponse
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ChatRepository.KEY_AUTO_RENEW] = response.autoRenew
    }
}
