package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Увеличить счётчик сообщений внутри атомарного edit() в DataStore.
 */
internal fun MutablePreferences.addMessageSent() {
    // A missing key counts as zero, so the first message stores 1.
    val sent = this[ChatRepository.KEY_MESSAGES_SENT_TODAY] ?: 0
    this[ChatRepository.KEY_MESSAGES_SENT_TODAY] = sent + 1
}
