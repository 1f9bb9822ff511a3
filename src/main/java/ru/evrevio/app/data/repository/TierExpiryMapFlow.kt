/*
 * Emits the stored subscription expiry string from each preferences snapshot.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Время истечения подписки, null если не задано. */
class TierExpiryMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A missing key emits null, so collectors must handle the unset case.
        upstream.collect { p -> collector.emit(p[ChatRepository.KEY_TIER_EXPIRES_AT]) }
    }
}
