package ru.evrevio.app.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Singleton
import ru.evrevio.app.data.api.EvreVioApi
import ru.evrevio.app.data.api.model.DeleteAccountRequest
import ru.evrevio.app.data.api.model.PaymentCreateResponse
import ru.evrevio.app.data.db.dao.ChatDao
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.data.db.entity.MessageEntity

@Singleton
class ChatRepository(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient,
    val api: EvreVioApi,
    private val context: Context
) {

    // ── Conversations & Messages ──────────────────────────────────────────────

    fun getAllConversations(): Flow<List<ConversationEntity>> = chatDao.getAllConversations()
    fun getRecentConversations(limit: Int): Flow<List<ConversationEntity>> =
        chatDao.getRecentConversations(limit)
    fun getMessages(conversationId: Long): Flow<List<MessageEntity>> =
        chatDao.getMessages(conversationId)
    suspend fun getConversation(id: Long): ConversationEntity? = chatDao.getConversation(id)
    /**
     * Both timestamps come from separate clock reads, so they may differ by a millisecond. The
     * returned Long is whatever insertConversation returns.
     */
    suspend fun createConversation(model: String, initialTitle: String): Long =
        chatDao.insertConversation(
            ConversationEntity(
                model = model,
                title = initialTitle,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
        )
    suspend fun deleteConversation(id: Long) { chatDao.deleteConversationById(id) }
    suspend fun deleteMessage(id: Long) { chatDao.deleteMessage(id) }
    suspend fun deleteAllConversations() { chatDao.deleteAllConversations() }

    // ── Tariff tiers ──────────────────────────────────────────────────────────

    data class TierLimits(
        val messagesPerDay: Int,
        val maxPhotosPerDay: Int,
        val maxAudioSeconds: Int,
        val maxImagesPerDay: Int,
        val maxArtImagesPerDay: Int,
        val maxFileChars: Int,
        val allowedModels: Set<String>
    )

    companion object {
        private val TIER_FREE = TierLimits(
            messagesPerDay = 10,
            maxPhotosPerDay = 1,
            maxAudioSeconds = 15,
            maxImagesPerDay = 1,
            maxArtImagesPerDay = 0,
            maxFileChars = 2_000,
            allowedModels = setOf("deepseek-chat", "gemini-2.5-flash")
        )
        private val TIER_STANDARD = TierLimits(
            messagesPerDay = 50,
            maxPhotosPerDay = 10,
            maxAudioSeconds = -1,
            maxImagesPerDay = 5,
            maxArtImagesPerDay = 0,
            maxFileChars = 20_000,
            allowedModels = setOf("deepseek-chat", "gemini-2.5-flash")
        )
        private val TIER_PREMIUM = TierLimits(
            messagesPerDay = 100,
            maxPhotosPerDay = -1,
            maxAudioSeconds = -1,
            maxImagesPerDay = -1,
            maxArtImagesPerDay = 30,
            maxFileChars = 100_000,
            allowedModels = setOf("deepseek-reasoner", "deepseek-chat", "claude-opus-4.6", "gemini-3.1-pro", "nano-banano-pro")
        )
        private val TIER_PACK_WRITER = TierLimits(
            messagesPerDay = 250,
            maxPhotosPerDay = -1,
            maxAudioSeconds = -1,
            maxImagesPerDay = -1,
            maxArtImagesPerDay = 0,
            maxFileChars = 100_000,
            allowedModels = setOf("deepseek-reasoner", "deepseek-chat", "claude-opus-4.6", "gemini-3.1-pro")
        )
        private val TIER_PACK_ARTIST = TierLimits(
            messagesPerDay = 100,
            maxPhotosPerDay = -1,
            maxAudioSeconds = -1,
            maxImagesPerDay = -1,
            maxArtImagesPerDay = 80,
            maxFileChars = 100_000,
            allowedModels = setOf("deepseek-reasoner", "deepseek-chat", "claude-opus-4.6", "gemini-3.1-pro", "nano-banano-pro")
        )

        private val KEY_MESSAGES_SENT_TODAY = intPreferencesKey("messages_sent_today")
        private val KEY_SELECTED_MODEL = stringPreferencesKey("selected_model")
        /**
         * Holds the mode names joined by commas in a single string.
         */
        private val KEY_MODE_ORDER = stringPreferencesKey("mode_order")
        private val KEY_VK_USER_ID = stringPreferencesKey("vk_user_id")
        private val KEY_RESPONSE_LANGUAGE = stringPreferencesKey("response_language")
        private val KEY_RESPONSE_STYLE = stringPreferencesKey("response_style")

        private val PREMIUM_MODELS = listOf(
            "deepseek-reasoner", "deepseek-chat",
            "claude-opus-4.6", "gemini-3.1-pro", "nano-banano-pro"
        )
    }

    @Volatile private var cachedTier: String = "free"

    /**
     * Any tier string not listed here, including an empty one, falls back to the free limits
     * rather than failing.
     */
    fun getCurrentTier(): TierLimits = when (cachedTier) {
        "premium" -> TIER_PREMIUM
        "standard" -> TIER_STANDARD
        "pack_writer" -> TIER_PACK_WRITER
        "pack_artist" -> TIER_PACK_ARTIST
        else -> TIER_FREE
    }

    /**
     * For example, with cachedTier "standard" this returns 50.
     */
    fun getDailyLimit(): Int = getCurrentTier().messagesPerDay

    fun getModelDisplayName(model: String): String = when (model) {
        "deepseek-reasoner" -> "НейроЧат PRO"
        "claude-opus-4.6" -> "Claude Opus 4.6"
        "gemini-3.1-pro" -> "Gemini 3.1 Pro"
        "nano-banano-pro" -> "Nano Banano Pro"
        else -> "НейроЧат AI"
    }

    suspend fun getMessagesUsedToday(): Int {
        // The counter is reset first, so a count left over from a previous day is never returned.
        resetIfNewDay()
        return context.tokenDataStore.data.first()[KEY_MESSAGES_SENT_TODAY] ?: 0
    }

    suspend fun getSelectedModel(): String {
        val saved = context.tokenDataStore.data.first()[KEY_SELECTED_MODEL] ?: "deepseek-chat"
        // A stored premium-list model is replaced by "deepseek-chat" for non-premium users. The
        // stored preference itself is left unchanged.
        return if (saved in PREMIUM_MODELS && !isPremiumUser()) "deepseek-chat" else saved
    }

    suspend fun getModeOrder(): List<String> {
        val raw = context.tokenDataStore.data.first()[KEY_MODE_ORDER] ?: ""
        // The blank check matters because splitting an empty string yields a one-element list
        // holding "". For example, "chat,image" becomes ["chat", "image"].
        return if (raw.isBlank()) emptyList() else raw.split(",")
    }

    suspend fun getResponseLanguage(): String =
        context.tokenDataStore.data.first()[KEY_RESPONSE_LANGUAGE] ?: "ru"

    suspend fun getResponseStyle(): String =
        context.tokenDataStore.data.first()[KEY_RESPONSE_STYLE] ?: "detailed"

    fun getDeviceId(): String {
        return android.provider.Settings.Secure.getString(
            context.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
    }

    suspend fun createPayment(plan: String): PaymentCreateResponse =
        withContext(Dispatchers.IO) {
            // Every exception, including network and JSON errors, becomes a failed
            // PaymentCreateResponse. Callers therefore get a result and never a throw.
            try {
                val deviceId = getDeviceId()
                android.util.Log.d("ChatRepository", "createPayment: plan=$plan, deviceId=$deviceId")
                val json = JSONObject().apply {
                    put("plan", plan)
                    put("device_id", deviceId)
                }.toString()
                val request = Request.Builder()
                    .url("https://payments.example/v1/payment/create")
                    .addHeader("Authorization", "Bearer YOUR_API_TOKEN")
                    .addHeader("Content-Type", "application/json")
                    .post(json.toRequestBody("application/json".toMediaType()))
                    .build()
                // execute() blocks the calling thread, which is why the whole call runs on
                // Dispatchers.IO.
                val response: okhttp3.Response = okHttpClient.newCall(request).execute()
                val statusCode = response.code
                // The body is read into a string exactly once, because an OkHttp response body can
                // only be consumed once.
                val body: String? = response.body?.string()
                android.util.Log.d("ChatRepository", "createPayment response: code=$statusCode, body=$body")
                if (response.isSuccessful && body != null) {
                    val data = JSONObject(body)
                    val paymentUrl = data.optString("payment_url", null)
                    val paymentId = data.optString("payment_id", null)
                    // Success requires a 2xx status, a body and a payment_url. A missing
                    // payment_id still counts as success.
                    if (paymentUrl != null) {
                        PaymentCreateResponse(success = true, paymentUrl = paymentUrl, paymentId = paymentId)
                    } else {
                        PaymentCreateResponse(success = false, error = "Не удалось получить ссылку на оплату")
                    }
                } else {
                    val errorBody = body ?: ""
                    // An empty or non-JSON error body makes the parse throw. For example, a 502
                    // with an HTML page gives "Ошибка сервера (502)". A JSON body without "error"
                    // gives "Ошибка сервера".
                    val errorMsg = try { JSONObject(errorBody).optString("error", "Ошибка сервера") } catch (_: Exception) { "Ошибка сервера ($statusCode)" }
                    PaymentCreateResponse(success = false, error = errorMsg)
                }
            } catch (e: Exception) {
                android.util.Log.e("ChatRepository", "createPayment error: ${e.message}", e)
                PaymentCreateResponse(success = false, error = "Нет соединения: ${e.message}")
            }
        }

    suspend fun deleteAccount(): Boolean = withContext(Dispatchers.IO) {
        try {
            val vkUserId = context.tokenDataStore.data.first()[KEY_VK_USER_ID]
            val deviceId = getDeviceId()
            // userId is null when no VK id has been stored. The device id is always sent.
            val response = api.deleteAccount(DeleteAccountRequest(deviceId = deviceId, userId = vkUserId))
            // Local data is cleared only after the server reports success. A false or thrown
            // result leaves tokens and chats in place, unless the failure happens after the
            // server's success.
            if (response.success) {
                context.tokenDataStore.edit { prefs ->
                    prefs.remove(KEY_VK_USER_ID)
                    prefs.remove(KEY_TOKEN)
                    prefs.remove(KEY_TOKEN_EXPIRES)
                    prefs.remove(KEY_TOKEN_EMAIL)
                    prefs.remove(KEY_LONG_TOKEN)
                    prefs.remove(KEY_LONG_TOKEN_EMAIL)
                }
                // Resetting the cached tier makes the free limits apply immediately, without
                // reloading.
                cachedTier = "free"
                chatDao.deleteAllConversations()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            android.util.Log.e("ChatRepository", "deleteAccount error: ${e.message}", e)
            false
        }
    }

}
