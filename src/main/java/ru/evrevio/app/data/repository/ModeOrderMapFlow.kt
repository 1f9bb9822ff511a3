/*
 * Turns each preferences snapshot into the stored mode order as a list of ids.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Порядок режимов: список id из строки, разделённой запятой. */
class ModeOrderMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect { p ->
            val raw = p[ChatRepository.KEY_MODE_ORDER] ?: ""
            // A missing key gives "", and blank text gives an empty list; splitting does no
            // trimming, so "a, b" gives ["a", " b"].
            collector.emit(if (raw.isBlank()) emptyList() else raw.split(","))
        }
    }
}
