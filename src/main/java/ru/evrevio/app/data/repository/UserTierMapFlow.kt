/*
 * Emits the user's tier id from each preferences snapshot.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Falls back to "free" when the tier key is unset, with one value per upstream emission.
 */
class UserTierMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { p ->
            collector.emit(p[ChatRepository.KEY_USER_TIER] ?: "free")
        }
    }
}
