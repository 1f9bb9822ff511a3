/*
 * Turns a Preferences flow into an untyped flow of user ids; each collection wraps the caller's
 * collector in ObserveVkUserIdCollector and collects the source.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveVkUserIdFlow(
    private val source: Flow<Preferences>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ObserveVkUserIdCollector(collector))
    }
}
