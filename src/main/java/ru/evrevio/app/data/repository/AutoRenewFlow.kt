/*
 * Turns a Preferences flow into a Boolean flow: each collect wraps the caller's collector in an
 * AutoRenewCollector, one value per snapshot.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток статуса автопродления из DataStore.
 */
class AutoRenewFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AutoRenewCollector(collector))
    }
}
