/*
 * Reads KEY_AUTO_RENEW from each Preferences snapshot and forwards it downstream, reporting false
 * when the key is absent.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoRenewCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ChatRepository.KEY_AUTO_RENEW] ?: false)
    }
}
