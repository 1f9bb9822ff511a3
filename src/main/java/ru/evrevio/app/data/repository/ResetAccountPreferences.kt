/*
 * Puts the stored account back on the free tier with auto-renew off and drops the expiry and VK
 * profile keys; message and token counters stay untouched.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Сбросить локальные настройки аккаунта внутри атомарного edit() в DataStore.
 */
internal fun MutablePreferences.resetAccountPreferences() {
    this[ChatRepository.KEY_USER_TIER] = "free"
    this.remove(ChatRepository.KEY_TIER_EXPIRES_AT)
    this.remove(ChatRepository.KEY_VK_USER_ID)
    this.remove(ChatRepository.KEY_VK_NAME)
    this.remove(ChatRepository.KEY_VK_AVATAR)
    this[ChatRepository.KEY_AUTO_RENEW] = false
}
