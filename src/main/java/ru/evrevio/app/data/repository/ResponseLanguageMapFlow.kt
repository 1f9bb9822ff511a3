/*
 * Emits the bot's response language code from each preferences snapshot.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Язык ответа бота, по умолчанию "ru". */
class ResponseLanguageMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Repeated equal values are emitted again, because nothing filters duplicates.
        upstream.collect { p -> collector.emit(p[ChatRepository.KEY_RESPONSE_LANGUAGE] ?: "ru") }
    }
}
