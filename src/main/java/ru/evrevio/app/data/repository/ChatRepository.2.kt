package ru.evrevio.app.data.repository

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.evrevio.app.data.api.EvreVioApi
import ru.evrevio.app.data.api.model.PromoActivateResponse
import ru.evrevio.app.data.db.dao.ChatDao

@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient,
    internal val api: EvreVioApi,
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val TAG = "ChatRepository"
        internal val KEY_TOKENS_USED_TODAY = intPreferencesKey("tokens_used_today")
        internal val KEY_MESSAGES_SENT_TODAY = intPreferencesKey("messages_sent_today")
        internal val KEY_LAST_RESET_DATE = stringPreferencesKey("last_reset_date")
        internal val KEY_SELECTED_MODEL = stringPreferencesKey("selected_model")
        internal val KEY_LAST_MODE = stringPreferencesKey("last_mode")
        internal val KEY_CUSTOM_MODE_ENABLED = booleanPreferencesKey("custom_mode_enabled")
        internal val KEY_MODE_ORDER = stringPreferencesKey("mode_order")
        internal val KEY_USER_TIER = stringPreferencesKey("user_tier")
        internal val KEY_TIER_EXPIRES_AT = stringPreferencesKey("tier_expires_at")
        internal val KEY_VK_USER_ID = stringPreferencesKey("vk_user_id")
        internal val KEY_VK_NAME = stringPreferencesKey("vk_name")
        internal val KEY_VK_AVATAR = stringPreferencesKey("vk_avatar")
        internal val KEY_AUTO_RENEW = booleanPreferencesKey("auto_renew")
        internal val KEY_RESPONSE_LANGUAGE = stringPreferencesKey("response_language")
        internal val KEY_RESPONSE_STYLE = stringPreferencesKey("response_style")

        const val LANG_RUSSIAN = "ru"
        const val LANG_ENGLISH = "en"
        const val STYLE_CONCISE = "concise"
        const val STYLE_DETAILED = "detailed"
        const val STYLE_VERBOSE = "verbose"

        const val MODEL_DEEPSEEK_CHAT = "deepseek-chat"
        const val MODEL_DEEPSEEK_REASONER = "deepseek-reasoner"
        const val MODEL_GEMINI_PRO = "gemini-3.1-pro"
        const val MODEL_CLAUDE_OPUS = "claude-opus-4.6"
        const val MODEL_NANO_BANANO = "nano-banano-pro"

        private val TIER_FREE = TierLimits(5, 10000, 1024, 4, MODEL_DEEPSEEK_CHAT)
        private val TIER_STANDARD = TierLimits(60, 120000, 2048, 12, MODEL_DEEPSEEK_CHAT)
        private val TIER_PREMIUM = TierLimits(200, 300000, 4096, 24, MODEL_DEEPSEEK_CHAT)
        private val TIER_PACK_WRITER = TierLimits(300, 500000, 4096, 24, MODEL_GEMINI_PRO)
        private val TIER_PACK_ARTIST = TierLimits(5, 10000, 1024, 4, MODEL_DEEPSEEK_CHAT)

        private val PREMIUM_MODELS = listOf(
            MODEL_DEEPSEEK_REASONER, MODEL_GEMINI_PRO, MODEL_CLAUDE_OPUS, MODEL_NANO_BANANO
        )
    }

    /**
     * Stays "free" until updateLocalTier runs in this process.
     */
    @Volatile private var cachedTier: String = "free"

    // Rough estimate of about 1.5 characters per token, at least one token
    private fun estimateTokens(text: String): Int = maxOf(1, (text.length / 1.5).toInt())

    private fun getTodayString(): String {
        val cal = java.util.Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January appears as 0. The string is only compared for
        // equality and never parsed, and it follows the device's local time zone.
        return "${cal.get(java.util.Calendar.YEAR)}-${cal.get(java.util.Calendar.MONTH)}-${cal.get(java.util.Calendar.DAY_OF_MONTH)}"
    }

    private suspend fun resetIfNewDay() {
        val today = getTodayString()
        val prefs = context.getTokenDataStore().data.first()
        // With no stored date the empty string never matches, so the first call always resets.
        val lastReset = prefs[KEY_LAST_RESET_DATE] ?: ""
        if (lastReset == today) return
        // The date and both counters are written in one edit, so they are never seen half-reset.
        context.getTokenDataStore().edit { updatePrefs ->
            updatePrefs[KEY_LAST_RESET_DATE] = today
            updatePrefs[KEY_MESSAGES_SENT_TODAY] = 0
            updatePrefs[KEY_TOKENS_USED_TODAY] = 0
        }
        Log.d(TAG, "Daily counters reset for $today")
    }

    private suspend fun addMessageSent() {
        // The read and increment happen inside edit, so concurrent calls each count once.
        context.getTokenDataStore().edit { prefs ->
            val current = prefs[KEY_MESSAGES_SENT_TODAY] ?: 0
            prefs[KEY_MESSAGES_SENT_TODAY] = current + 1
        }
    }

    private suspend fun addTokensUsed(tokens: Int) {
        context.getTokenDataStore().edit { prefs ->
            val current = prefs[KEY_TOKENS_USED_TODAY] ?: 0
            prefs[KEY_TOKENS_USED_TODAY] = current + tokens
        }
    }

    internal suspend fun updateLocalTier(tier: String, expiresAt: String?, vkUserId: String?, vkName: String?, vkAvatar: String? = null, autoRenew: Boolean? = null) {
        // cachedTier is set before the DataStore write finishes, so readers of the field see the
        // new tier first.
        cachedTier = tier
        context.getTokenDataStore().edit { prefs ->
            prefs[KEY_USER_TIER] = tier
            // A null argument keeps the previously stored value rather than clearing it.
            if (expiresAt != null) prefs[KEY_TIER_EXPIRES_AT] = expiresAt
            if (vkUserId != null) prefs[KEY_VK_USER_ID] = vkUserId
            if (vkName != null) prefs[KEY_VK_NAME] = vkName
            if (vkAvatar != null) prefs[KEY_VK_AVATAR] = vkAvatar
            if (autoRenew != null) prefs[KEY_AUTO_RENEW] = autoRenew
        }
    }

    /**
     * OkHttp's execute() blocks, so the whole call runs on the IO dispatcher.
     */
    suspend fun activatePromoCode(code: String): PromoActivateResponse = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId()
            Log.d(TAG, "activatePromoCode: code=$code, deviceId=$deviceId")
            // The user status is synced before the activation request is built.
            syncUserStatus()
            val activateJson = JSONObject()
            activateJson.put("device_id", deviceId)
            activateJson.put("code", code)

            val requestUrl = "https://backend.example/v1/promo/activate"
            val authToken = "YOUR_API_TOKEN"

            val request = Request.Builder()
                .url(requestUrl)
                .addHeader("Authorization", "Bearer $authToken")
                .addHeader("Content-Type", "application/json")
                .post(activateJson.toString().toRequestBody("application/json".toMediaType()))
                .build()
            Log.d(TAG, "activatePromo: sending to $requestUrl")

            val response = okHttpClient.newCall(request).execute()
            // From here `code` is the HTTP status, shadowing the promo-code parameter, so the
            // error text at the fallback shows the status number.
            val code = response.code
            val body = response.body?.string()
            Log.d(TAG, "activatePromo response: code=$code, body=$body")

            if (response.isSuccessful && body != null) {
                val json = JSONObject(body)
                val success = json.optBoolean("success", false)
                val tier = json.optString("tier", null)
                val expiresAt = json.optString("expires_at", null)
                // durationDays stays null when the key is absent, instead of optInt's 0.
                val durationDays = if (json.has("duration_days")) json.optInt("duration_days") else null
                val message = json.optString("message", null)
                // The local tier changes only when the server reports success and names a tier.
                // Passing null for the VK fields leaves the stored values untouched.
                if (success && tier != null) updateLocalTier(tier, expiresAt, null, null)
                PromoActivateResponse(success = success, tier = tier, expiresAt = expiresAt, durationDays = durationDays, message = message)
            } else {
                // Both a non-2xx status and a missing body land here. An empty or non-JSON body
                // makes JSONObject throw, which gives the status-number message instead of the
                // "error" field.
                val errorMsg = try { JSONObject(body ?: "").optString("error", "Ошибка сервера") } catch (_: Exception) { "Ошибка сервера (${code})" }
                PromoActivateResponse(success = false, error = errorMsg)
            }
        } catch (e: Exception) {
            Log.e(TAG, "activatePromoCode error: ${e.message}", e)
            PromoActivateResponse(success = false, error = "Нет соединения: ${e.message}")
        }
    }

    suspend fun addBonusMessages(count: Int) {
        context.getTokenDataStore().edit { prefs ->
            val currentBonus = prefs[intPreferencesKey("bonus_messages")] ?: 0
            prefs[intPreferencesKey("bonus_messages")] = currentBonus + count
        }
    }

}
