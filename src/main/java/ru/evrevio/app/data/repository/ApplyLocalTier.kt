package ru.evrevio.app.data.repository

/**
 * Пишет тир и VK-данные в preferences. При `null` соответствующий ключ удаляется.
 * `autoRenew`: `null` — ключ не трогается; Boolean — значение записывается.
 */
internal fun applyLocalTier(
    p: androidx.datastore.preferences.core.MutablePreferences,
    tier: String,
    expiresAt: String?,
    vkName: String?,
    vkUserId: String?,
    vkAvatar: String?,
    autoRenew: Boolean?,
) {
    // The tier is always written; only the optional fields below can be cleared.
    p[ChatRepository.KEY_USER_TIER] = tier
    // The assignment lambda returns Unit, never null, so remove runs only when the argument is
    // null.
    expiresAt?.let { p[ChatRepository.KEY_TIER_EXPIRES_AT] = it } ?: p.remove(ChatRepository.KEY_TIER_EXPIRES_AT)
    vkName?.let { p[ChatRepository.KEY_VK_NAME] = it } ?: p.remove(ChatRepository.KEY_VK_NAME)
    vkUserId?.let { p[ChatRepository.KEY_VK_USER_ID] = it } ?: p.remove(ChatRepository.KEY_VK_USER_ID)
    vkAvatar?.let { p[ChatRepository.KEY_VK_AVATAR] = it } ?: p.remove(ChatRepository.KEY_VK_AVATAR)
    autoRenew?.let { p[ChatRepository.KEY_AUTO_RENEW] = it }
}
