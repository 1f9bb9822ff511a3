package ru.evrevio.app.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

// Reads and writes the token usage, tier, custom mode and VK login data kept in the
// token data store, and exposes flows over that data.
@Singleton
class ChatRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // === Cached tier for quick feature checks (avoids async reads) ===
    @Volatile private var cachedTier: String? = null

    /**
     * cachedTier is null until initCachedTier or a successful VK login runs, and then this returns
     * false. Only these three tier names count as premium.
     */
    fun isPremiumUser(): Boolean {
        return cachedTier in listOf("premium", "pack_writer", "pack_artist")
    }

    /**
     * A null cachedTier also returns false here, so before the tier is loaded a user is neither
     * premium nor free.
     */
    fun isFreeUser(): Boolean {
        return cachedTier == "free"
    }

    fun isPremiumModel(model: String): Boolean = model in PREMIUM_MODELS

    fun isImageModel(model: String): Boolean = model == "nano-banano-pro"

    suspend fun initCachedTier() {
        val prefs = context.tokenDataStore.data.first()
        // A user with no stored tier is cached as "free".
        cachedTier = prefs[ChatRepository.KEY_USER_TIER] ?: "free"
    }

    // === VK Auth ===

    suspend fun loginWithVkCode(code: String, redirectUri: String, deviceId: String, codeVerifier: String): Result<VkAuthResult> =
        withContext(Dispatchers.IO) {
            // Network or storage exceptions come back as Result.failure instead of being thrown.
            runCatching {
                val result = apiService.authVk(
                    VkAuthRequest(
                        code = code,
                        redirectUri = redirectUri,
                        deviceId = deviceId,
                        codeVerifier = codeVerifier,
                    ),
                )
                // A response with success false is returned as is and leaves the store untouched.
                if (result.success) {
                    context.tokenDataStore.edit { prefs ->
                        prefs[ChatRepository.KEY_VK_USER_ID] = result.vkUserId
                        prefs[ChatRepository.KEY_VK_NAME] = result.vkName
                        prefs[ChatRepository.KEY_VK_AVATAR] = result.vkAvatar
                        // Usage counts are kept as Int preferences, so toInt() narrows them.
                        // Values above Int.MAX_VALUE would wrap.
                        prefs[ChatRepository.KEY_TOKENS_USED_TODAY] = (result.usage.tokensUsedToday).toInt()
                        prefs[ChatRepository.KEY_USER_TIER] = result.tier
                        prefs[ChatRepository.KEY_TIER_EXPIRES_AT] = result.tierExpiresAt
                        prefs[ChatRepository.KEY_AUTO_RENEW] = result.autoRenew
                        prefs[ChatRepository.KEY_DAILY_TOKEN_LIMIT] = (result.usage.dailyLimit).toInt()
                        // Stamping today's date ties the stored usage count to the current day.
                        prefs[ChatRepository.KEY_LAST_RESET_DATE] = todayDateStr()
                    }
                    // The cache is set only after the store write finishes, so synchronous tier
                    // checks never run ahead of stored data.
                    cachedTier = result.tier
                }
                result
            }
        }

    /**
     * Custom mode, language, style, mode order and last reset date are kept. After this,
     * observeUsage falls back to 0 used and a 50000 limit.
     */
    suspend fun logoutVk() {
        context.tokenDataStore.edit { prefs ->
            prefs.remove(ChatRepository.KEY_VK_USER_ID)
            prefs.remove(ChatRepository.KEY_VK_NAME)
            prefs.remove(ChatRepository.KEY_VK_AVATAR)
            prefs.remove(ChatRepository.KEY_USER_TIER)
            prefs.remove(ChatRepository.KEY_TIER_EXPIRES_AT)
            prefs.remove(ChatRepository.KEY_AUTO_RENEW)
            prefs.remove(ChatRepository.KEY_TOKENS_USED_TODAY)
            prefs.remove(ChatRepository.KEY_DAILY_TOKEN_LIMIT)
        }
    }

    fun observeVkUserId(): Flow<String?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_VK_USER_ID] }

    fun observeVkName(): Flow<String?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_VK_NAME] }

    fun observeVkAvatar(): Flow<String?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_VK_AVATAR] }

    // === Token/Usage queries ===

    suspend fun getTokensUsedToday(): Int {
        resetIfNewDay()
        return context.tokenDataStore.data.first()[ChatRepository.KEY_TOKENS_USED_TODAY] ?: 0
    }

    // === Custom Mode ===

    suspend fun isCustomModeEnabled(): Boolean {
        val prefs = context.tokenDataStore.data.first()
        return prefs[ChatRepository.KEY_CUSTOM_MODE_ENABLED] ?: false
    }

    /**
     * This emits null when the value was never set, while isCustomModeEnabled reports false.
     */
    fun observeCustomModeEnabled(): Flow<Boolean?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_CUSTOM_MODE_ENABLED] }

    // === Observe flows ===

    fun observeUserTier(): Flow<String?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_USER_TIER] }

    fun observeTierExpiry(): Flow<Long?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_TIER_EXPIRES_AT] }

    fun observeAutoRenew(): Flow<Boolean?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_AUTO_RENEW] }

    fun observeLastUsedMode(): Flow<String?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_LAST_USED_MODE] }

    fun observeModeOrder(): Flow<String?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_MODE_ORDER] }

    fun observeResponseLanguage(): Flow<String?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_RESPONSE_LANGUAGE] }

    fun observeResponseStyle(): Flow<String?> = context.tokenDataStore.data.map { it[ChatRepository.KEY_RESPONSE_STYLE] }

    fun observeUsage(): Flow<UserUsage> =
        context.tokenDataStore.data.map { prefs ->
            UserUsage(
                tokensUsed = (prefs[ChatRepository.KEY_TOKENS_USED_TODAY] ?: 0).toLong(),
                dailyLimit = (prefs[ChatRepository.KEY_DAILY_TOKEN_LIMIT] ?: 50000).toLong(),
            )
        }

}
