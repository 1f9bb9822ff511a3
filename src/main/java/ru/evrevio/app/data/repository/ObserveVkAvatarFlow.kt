/*
 * Turns a Preferences flow into a flow of avatar values; each collection wraps the caller's
 * collector in ObserveVkAvatarCollector and collects the source once.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveVkAvatarFlow(
    private val source: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ObserveVkAvatarCollector(collector))
    }
}
