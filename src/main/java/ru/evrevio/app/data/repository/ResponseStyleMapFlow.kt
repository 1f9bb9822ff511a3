/*
 * Emits the response style from each preferences snapshot.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Стиль ответа, по умолчанию "detailed". */
class ResponseStyleMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Any stored string passes through unchecked; only a missing key gets the default.
        upstream.collect { p -> collector.emit(p[ChatRepository.KEY_RESPONSE_STYLE] ?: "detailed") }
    }
}
