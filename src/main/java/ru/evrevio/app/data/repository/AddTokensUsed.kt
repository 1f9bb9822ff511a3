package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Добавить потраченные токены внутри атомарного edit() в DataStore.
 */
internal fun MutablePreferences.addTokensUsed(count: Int) {
    // A missing key starts from zero; count is added as given, without clamping.
    val used = this[ChatRepository.KEY_TOKENS_USED_TODAY] ?: 0
    this[ChatRepository.KEY_TOKENS_USED_TODAY] = used + count
}
