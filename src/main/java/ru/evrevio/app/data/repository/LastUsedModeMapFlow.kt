/*
 * Maps each preferences snapshot from upstream to the last used mode id, one emission per
 * snapshot.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Последний использованный режим, по умолчанию "assistant". */
class LastUsedModeMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    /**
     * Each new collector starts its own collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { p -> collector.emit(p[ChatRepository.KEY_LAST_MODE] ?: "assistant") }
    }
}
