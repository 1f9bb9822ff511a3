/*
 * Forwards the user id from each Preferences snapshot downstream as Any?, so the stored value
 * passes through untyped or as null when absent.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ObserveVkUserIdCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ChatRepository.KEY_VK_USER_ID])
    }
}
