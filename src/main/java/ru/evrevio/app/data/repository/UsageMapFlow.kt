/*
 * Combines each preferences snapshot with the repository's current tier to build UsageStats,
 * pairing the saved daily message and token counters with that tier's per-day limits.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Лимиты текущего тира + сохранённые счётчики. */
class UsageMapFlow(
    private val upstream: Flow<Preferences>,
    private val repository: ChatRepository
) : Flow<UsageStats> {
    override suspend fun collect(collector: FlowCollector<UsageStats>) {
        upstream.collect { p ->
            val tier = repository.getCurrentTier()
            // Missing counters count as 0; for example, with no saved counters the result is
            // UsageStats(0, messagesPerDay, 0, tokensPerDay).
            val messagesUsed = p[ChatRepository.KEY_MESSAGES_SENT_TODAY] ?: 0
            val tokensUsed = p[ChatRepository.KEY_TOKENS_USED_TODAY] ?: 0
            collector.emit(
                UsageStats(
                    messagesUsed,
                    tier.messagesPerDay,
                    tokensUsed,
                    tier.tokensPerDay
                )
            )
        }
    }
}
