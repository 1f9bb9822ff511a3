package ru.evrevio.app.data.repository

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences

/**
 * Начислить бонусные сообщения: фактически уменьшить счётчик отправленных сегодня сообщений,
 * что даёт дополнительные слоты в том же дне.
 */
internal fun MutablePreferences.addBonusMessages(count: Int) {
    val sent = this[ChatRepository.KEY_MESSAGES_SENT_TODAY] ?: 0
    // Clamped at zero so a large bonus never makes the counter negative; sent 3, count 5 gives 0.
    val newSent = (sent - count).coerceAtLeast(0)
    this[ChatRepository.KEY_MESSAGES_SENT_TODAY] = newSent
    Log.d("ChatRepository", "Bonus messages: $count added, counter: $sent → $newSent")
}
