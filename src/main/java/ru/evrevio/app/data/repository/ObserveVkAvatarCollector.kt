/*
 * Forwards the avatar value from each Preferences snapshot to the downstream collector, emitting
 * null whenever that key is absent.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ObserveVkAvatarCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ChatRepository.KEY_VK_AVATAR])
    }
}
