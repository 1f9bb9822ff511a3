package ru.evrevio.app.data.repository

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.evrevio.app.data.api.EvreVioApi
import ru.evrevio.app.data.api.model.AutoRenewRequest
import ru.evrevio.app.data.api.model.UserInfo
import ru.evrevio.app.data.db.dao.ChatDao

@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient,
    val api: EvreVioApi,
    @ApplicationContext private val context: Context
) {

    // --- Функции управления настройками ---

    suspend fun setCustomModeEnabled(enabled: Boolean) {
        context.tokenDataStore.edit { it[CUSTOM_MODE_ENABLED] = enabled }
    }

    suspend fun setModeOrder(order: List<String>) {
        // Entries are joined with commas, so an entry that contains a comma cannot be told apart
        // from two entries.
        context.tokenDataStore.edit { it[MODE_ORDER] = order.joinToString(",") }
    }

    suspend fun setResponseLanguage(lang: String) {
        context.tokenDataStore.edit { it[RESPONSE_LANGUAGE] = lang }
        Log.d("ChatRepository", "Response language changed to: $lang")
    }

    suspend fun setResponseStyle(style: String) {
        context.tokenDataStore.edit { it[RESPONSE_STYLE] = style }
        Log.d("ChatRepository", "Response style changed to: $style")
    }

    /**
     * Возвращает локализованные названия для UI представления
     */
    companion object {
        fun getLanguageDisplayName(lang: String): String {
            // Any code other than "en", including an empty one, shows as Russian.
            return when (lang) {
                "en" -> "English"
                else -> "Русский"
            }
        }

        fun getStyleDisplayName(style: String): String {
            // Unknown styles fall back to "Развёрнутый".
            return when (style) {
                "verbose" -> "Подробный"
                "concise" -> "Краткий"
                else -> "Развёрнутый"
            }
        }

        // Список моделей только для Premium подписчиков
        val PREMIUM_MODELS = listOf("openai/gpt-oss-120b")
    }

    // ═══════════════════════════════════════════════════════════════════════
    // УПРАВЛЕНИЕ МОДЕЛЬЮ (SELECTED_MODEL)
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Устанавливает выбранную модель ИИ.
     * Premium-only модели блокируются для обычных пользователей.
     */
    suspend fun setSelectedModel(model: String) {
        // The premium check runs before the write, so a blocked model leaves the stored selection
        // unchanged and the caller gets no error.
        if (model in PREMIUM_MODELS && !isPremiumUser()) {
            Log.w("ChatRepository", "Premium model blocked — user is not premium: $model")
            return
        }
        context.tokenDataStore.edit { prefs ->
            prefs[stringPreferencesKey("selected_model")] = model
        }
        Log.d("ChatRepository", "Model changed to: $model")
    }

    suspend fun syncUserStatus(): UserInfo? = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId()
            Log.d("ChatRepository", "syncUserStatus: deviceId=$deviceId")
            val jsonBody = JSONObject().put("device_id", deviceId).toString()
            val request = Request.Builder()
                .url("https://backend.example/v1/auth/device")
                .addHeader("Authorization", "Bearer YOUR_API_TOKEN")
                .addHeader("Content-Type", "application/json")
                .post(jsonBody.toRequestBody("application/json".toMediaType()))
                .build()
            // execute() blocks the calling thread, which is why the whole body runs on
            // Dispatchers.IO.
            val response = okHttpClient.newCall(request).execute()
            val body = response.body?.string()
            Log.d("ChatRepository", "syncUserStatus response: code=${response.code}, body=$body")
            if (response.isSuccessful && body != null) {
                val json = JSONObject(body)
                // A reply without "success" set to true returns null and leaves the stored tier
                // untouched.
                if (json.optBoolean("success", false)) {
                    // A missing "user" object throws here and ends in the catch, also returning
                    // null.
                    val userJson = json.getJSONObject("user")
                    val userInfo = UserInfo(
                        id = userJson.optInt("id"), deviceId = userJson.optString("device_id", deviceId),
                        vkUserId = userJson.optStringOrNull("vk_user_id"), vkName = userJson.optStringOrNull("vk_name"),
                        vkAvatar = userJson.optStringOrNull("vk_avatar"), tier = userJson.optString("tier", "free"),
                        tierExpiresAt = userJson.optStringOrNull("tier_expires_at"), autoRenew = userJson.optBoolean("auto_renew", false)
                    )
                    // The local tier is only overwritten after a successful server reply, so
                    // offline launches keep the last known status.
                    updateLocalTier(userInfo.tier, userInfo.tierExpiresAt, userInfo.vkName, userInfo.vkUserId, userInfo.vkAvatar, userInfo.autoRenew)
                    userInfo
                } else null
            } else null
        } catch (e: Exception) {
            // Network and JSON errors are both turned into null, so callers cannot tell them
            // apart.
            Log.e("ChatRepository", "syncUserStatus error: ${e.message}", e)
            null
        }
    }

    suspend fun toggleAutoRenew(enabled: Boolean): Boolean = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId()
            val response = api.toggleAutoRenew(AutoRenewRequest(deviceId, enabled))
            if (response.success) {
                // The value returned by the server is stored, not the requested one, so the local
                // flag follows the server even if it refused the change.
                context.tokenDataStore.edit { prefs -> prefs[IS_AUTO_RENEW_ENABLED] = response.autoRenew }
                true
            } else false
        } catch (e: Exception) {
            Log.e("ChatRepository", "toggleAutoRenew error: ${e.message}", e)
            false
        }
    }

    suspend fun updateAssistantMessage(messageId: Long, newContent: String) {
        chatDao.updateMessageContent(messageId, newContent)
    }
}
