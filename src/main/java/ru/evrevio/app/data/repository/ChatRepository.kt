/*
 * Runs the app's AI chat on top of the chat DAO, an OkHttp client and one preferences DataStore.
 * sendMessage, regenerateResponse and continueResponse build a message list from a per-mode system
 * prompt plus the latest stored messages, post it as a streaming completion request, emit the
 * growing reply text, then save it and refresh the conversation summary. Daily message and token
 * counters in the same store gate sendMessage through canSendMessage and are zeroed when the
 * stored date differs from today. The tier is kept both in the store and in cachedTier, which the
 * synchronous checks read, so initCachedTier or a server sync must run first. Backend calls write
 * their results back into the store.
 */
package ru.evrevio.app.data.repository

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import org.json.JSONObject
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
import ru.evrevio.app.data.api.EvreVioApi
import ru.evrevio.app.data.api.model.PromoActivateResponse
import ru.evrevio.app.data.db.dao.ChatDao
import ru.evrevio.app.data.api.model.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import ru.evrevio.app.data.db.entity.MessageEntity
import java.io.BufferedReader
import java.io.InputStreamReader
import ru.evrevio.app.data.api.model.DeleteAccountRequest
import ru.evrevio.app.data.api.model.PaymentCreateResponse
import ru.evrevio.app.data.db.entity.ConversationEntity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.map
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import ru.evrevio.app.data.api.model.AutoRenewRequest
import ru.evrevio.app.BuildConfig

/**
 * The delegate keeps one DataStore for the file token_usage, and every preference in this
 * repository lives in it: counters, tier, VK profile and chat settings. A write from any method is
 * therefore seen by all the observe flows.
 */
private val Context.tokenDataStore by preferencesDataStore(name = "token_usage")

/** org.json: некорректный null бэкенда ("null"/"") → null, а не строковое "null". */
private fun JSONObject.optStringOrNull(key: String): String? {
    // isNull is true both for a missing key and for a JSON null, so both return here. Example:
    // {"vk_name": ""} and {"vk_name": "null"} both give null, while {"vk_name": "abc"} gives
    // "abc".
    if (isNull(key)) return null
    val v = optString(key, "")
    return if (v.isEmpty() || v == "null") null else v
}

/**
 * Hilt keeps one instance, and that matters because cachedTier is an instance field that starts at
 * "free" in every new object.
 */
@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient,
    internal val api: EvreVioApi,
    @ApplicationContext private val context: Context
) {
    /**
     * The keys are internal so that top-level helpers such as applyLocalTier can write the same
     * entries. The key name, not object identity, decides which stored value is read.
     */
    companion object {
        private const val TAG = "ChatRepository"
        /**
         * This is recomputed on every read and joined to "v1" with no slash. BACKEND_URL therefore
         * has to end with "/" for both "$BASE_URL/auth/vk" and the "v1/..." URLs built inline
         * elsewhere to come out right.
         */
        private val BASE_URL get() = "${BuildConfig.BACKEND_URL}v1"
        private const val ADMIN_KEY = "YOUR_API_KEY"
        internal val KEY_TOKENS_USED_TODAY = intPreferencesKey("tokens_used_today")
        internal val KEY_MESSAGES_SENT_TODAY = intPreferencesKey("messages_sent_today")
        /**
         * Holds the string from getTodayString. resetIfNewDay compares it only for equality.
         */
        internal val KEY_LAST_RESET_DATE = stringPreferencesKey("last_reset_date")
        internal val KEY_SELECTED_MODEL = stringPreferencesKey("selected_model")
        internal val KEY_LAST_MODE = stringPreferencesKey("last_mode")
        internal val KEY_CUSTOM_MODE_ENABLED = booleanPreferencesKey("custom_mode_enabled")
        /**
         * Stored as mode names joined by commas. See setModeOrder and getModeOrder.
         */
        internal val KEY_MODE_ORDER = stringPreferencesKey("mode_order")
        internal val KEY_USER_TIER = stringPreferencesKey("user_tier")
        internal val KEY_TIER_EXPIRES_AT = stringPreferencesKey("tier_expires_at")
        internal val KEY_VK_USER_ID = stringPreferencesKey("vk_user_id")
        internal val KEY_VK_NAME = stringPreferencesKey("vk_name")
        internal val KEY_VK_AVATAR = stringPreferencesKey("vk_avatar")
        /**
         * Written from server answers in updateLocalTier, loginWithVkCode and toggleAutoRenew.
         */
        internal val KEY_AUTO_RENEW = booleanPreferencesKey("auto_renew")
        internal val KEY_RESPONSE_LANGUAGE = stringPreferencesKey("response_language")
        internal val KEY_RESPONSE_STYLE = stringPreferencesKey("response_style")
        /**
         * Written only by loginWithVkCode and removed by logoutVk. canSendMessage takes its token
         * limit from TierLimits, not from this key.
         */
        internal val KEY_DAILY_TOKEN_LIMIT = intPreferencesKey("daily_token_limit")

        /**
         * The display-name helpers and getSystemPrompts compare against literal strings, not these
         * constants, so renaming a constant alone changes nothing there.
         */
        const val LANG_RUSSIAN = "ru"
        const val LANG_ENGLISH = "en"
        const val STYLE_CONCISE = "concise"
        const val STYLE_DETAILED = "detailed"
        const val STYLE_VERBOSE = "verbose"

        /**
         * Model ids go into the request's "model" field unchanged. getModelDisplayName and
         * TierFeatures repeat them as literals.
         */
        const val MODEL_DEEPSEEK_CHAT = "deepseek-chat"
        const val MODEL_DEEPSEEK_REASONER = "deepseek-reasoner"
        const val MODEL_GEMINI_PRO = "gemini-3.1-pro"
        const val MODEL_CLAUDE_OPUS = "claude-opus-4.6"
        const val MODEL_NANO_BANANO = "nano-banano-pro"

        /**
         * Arguments in order are: messages per day, estimated tokens per day, max_tokens per
         * reply, how many of the latest stored rows are sent as context, and model. Example: free
         * allows 5 messages and 10000 tokens a day, with replies capped at 1024 tokens and a
         * context of the last 4 rows. pack_artist carries the same numbers as free.
         */
        private val TIER_FREE = TierLimits(5, 10000, 1024, 4, MODEL_DEEPSEEK_CHAT)
        private val TIER_STANDARD = TierLimits(60, 120000, 2048, 12, MODEL_DEEPSEEK_CHAT)
        private val TIER_PREMIUM = TierLimits(200, 300000, 4096, 24, MODEL_DEEPSEEK_CHAT)
        private val TIER_PACK_WRITER = TierLimits(300, 500000, 4096, 24, MODEL_GEMINI_PRO)
        private val TIER_PACK_ARTIST = TierLimits(5, 10000, 1024, 4, MODEL_DEEPSEEK_CHAT)

        // Список моделей только для Premium подписчиков
        val PREMIUM_MODELS = listOf(
            MODEL_DEEPSEEK_REASONER, MODEL_GEMINI_PRO, MODEL_CLAUDE_OPUS, MODEL_NANO_BANANO
        )

        /**
         * Возвращает локализованные названия для UI представления
         */
        fun getLanguageDisplayName(lang: String): String {
            // Any code other than "en", including an unknown one, shows as Russian. This matches
            // the "ru" default of getResponseLanguage.
            return when (lang) {
                "en" -> "English"
                else -> "Русский"
            }
        }

        /**
         * Unknown styles get the "detailed" label. That is the same default getResponseStyle
         * returns and the same branch getSystemPrompts falls into.
         */
        fun getStyleDisplayName(style: String): String {
            return when (style) {
                "verbose" -> "Подробный"
                "concise" -> "Краткий"
                else -> "Развёрнутый"
            }
        }
    }

    @Volatile private var cachedTier: String = "free"

    // Rough estimate of about 1.5 characters per token, at least one token
    private fun estimateTokens(text: String): Int = maxOf(1, (text.length / 1.5).toInt())

    /**
     * The month is Calendar's zero-based value and no part is zero-padded. The string is only
     * compared for equality with the stored date, so it just has to stay the same all day and
     * change when the local date changes.
     */
    private fun getTodayString(): String {
        val cal = java.util.Calendar.getInstance()
        return "${cal.get(java.util.Calendar.YEAR)}-${cal.get(java.util.Calendar.MONTH)}-${cal.get(java.util.Calendar.DAY_OF_MONTH)}"
    }

    /**
     * Called before the counters are read in canSendMessage, getMessagesUsedToday and
     * getTokensUsedToday. A missing stored date never matches today, so the very first call also
     * zeroes the counters.
     */
    private suspend fun resetIfNewDay() {
        val today = getTodayString()
        val prefs = context.tokenDataStore.data.first()
        val lastReset = prefs[KEY_LAST_RESET_DATE] ?: ""
        if (lastReset == today) return
        // All three keys are set in one edit, so a reader never sees the new date paired with old
        // counts.
        context.tokenDataStore.edit { updatePrefs ->
            updatePrefs[KEY_LAST_RESET_DATE] = today
            updatePrefs[KEY_MESSAGES_SENT_TODAY] = 0
            updatePrefs[KEY_TOKENS_USED_TODAY] = 0
        }
        Log.d(TAG, "Daily counters reset for $today")
    }

    /**
     * The increment runs inside edit, which reads and writes in one transaction, so concurrent
     * calls each add one. sendMessage calls this before the request is made; regenerateResponse
     * calls it only after a non-blank reply.
     */
    private suspend fun addMessageSent() {
        context.tokenDataStore.edit { prefs ->
            val current = prefs[KEY_MESSAGES_SENT_TODAY] ?: 0
            prefs[KEY_MESSAGES_SENT_TODAY] = current + 1
        }
    }

    /**
     * Uses the same transactional increment as addMessageSent. sendMessage and regenerateResponse
     * add input plus output estimates; continueResponse adds only the estimate for the new text.
     */
    private suspend fun addTokensUsed(tokens: Int) {
        context.tokenDataStore.edit { prefs ->
            val current = prefs[KEY_TOKENS_USED_TODAY] ?: 0
            prefs[KEY_TOKENS_USED_TODAY] = current + tokens
        }
    }

    /**
     * Unlike applyLocalTier, which removes a key when given null, this leaves the stored value
     * untouched for a null argument. A sync that returns no VK name therefore keeps the name
     * already stored. cachedTier is set before the store write, so the synchronous checks see the
     * new tier even while the edit is still running.
     */
    internal suspend fun updateLocalTier(tier: String, expiresAt: String?, vkName: String?, vkUserId: String?, vkAvatar: String? = null, autoRenew: Boolean? = null) {
        cachedTier = tier
        context.tokenDataStore.edit { prefs ->
            prefs[KEY_USER_TIER] = tier
            if (expiresAt != null) prefs[KEY_TIER_EXPIRES_AT] = expiresAt
            if (vkUserId != null) prefs[KEY_VK_USER_ID] = vkUserId
            if (vkName != null) prefs[KEY_VK_NAME] = vkName
            if (vkAvatar != null) prefs[KEY_VK_AVATAR] = vkAvatar
            if (autoRenew != null) prefs[KEY_AUTO_RENEW] = autoRenew
        }
    }

    /**
     * Runs on the IO dispatcher because execute() blocks. It first calls syncUserStatus and
     * ignores its result, which refreshes the local tier and profile before the code is posted.
     * Any exception, including bad JSON in a successful reply, ends in a failed response with the
     * no-connection text.
     */
    suspend fun activatePromoCode(code: String): PromoActivateResponse = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId()
            Log.d(TAG, "activatePromoCode: code=$code, deviceId=$deviceId")
            syncUserStatus()
            val activateJson = JSONObject()
            activateJson.put("device_id", deviceId)
            activateJson.put("code", code)

            val requestUrl = "${BuildConfig.BACKEND_URL}v1/promo/activate"
            val authToken = "YOUR_API_TOKEN"

            val request = Request.Builder()
                .url(requestUrl)
                .addHeader("Authorization", "Bearer $authToken")
                .addHeader("Content-Type", "application/json")
                .post(activateJson.toString().toRequestBody("application/json".toMediaType()))
                .build()
            Log.d(TAG, "activatePromo: sending to $requestUrl")

            val response = okHttpClient.newCall(request).execute()
            // From here on, code means the HTTP status. The promo code parameter is shadowed and
            // can no longer be reached by that name.
            val code = response.code
            // string() reads the whole body and closes it, so the response needs no separate
            // close.
            val body = response.body?.string()
            Log.d(TAG, "activatePromo response: code=$code, body=$body")

            if (response.isSuccessful && body != null) {
                val json = JSONObject(body)
                val success = json.optBoolean("success", false)
                // optString with a null fallback gives null only when the key is missing. A JSON
                // null comes back as the text "null", unlike the optStringOrNull reads used in
                // syncUserStatus.
                val tier = json.optString("tier", null)
                val expiresAt = json.optString("expires_at", null)
                // Stays null when the key is absent. If the key is present but not a number,
                // optInt gives 0.
                val durationDays = if (json.has("duration_days")) json.optInt("duration_days") else null
                val message = json.optString("message", null)
                // Only the tier and expiry are stored. Because the VK arguments are null,
                // updateLocalTier keeps the saved profile, and a null expiry keeps the previous
                // expiry.
                if (success && tier != null) updateLocalTier(tier, expiresAt, null, null)
                PromoActivateResponse(success = success, tier = tier, expiresAt = expiresAt, durationDays = durationDays, message = message)
            } else {
                // An empty or non-JSON error body makes JSONObject throw, so the message then
                // carries the status code, for example "Ошибка сервера (500)". A JSON body without
                // an "error" field gives "Ошибка сервера" with no code.
                val errorMsg = try { JSONObject(body ?: "").optString("error", "Ошибка сервера") } catch (_: Exception) { "Ошибка сервера (${code})" }
                PromoActivateResponse(success = false, error = errorMsg)
            }
        } catch (e: Exception) {
            Log.e(TAG, "activatePromoCode error: ${e.message}", e)
            PromoActivateResponse(success = false, error = "Нет соединения: ${e.message}")
        }
    }

    /**
     * Delegates the change to the addBonusMessages extension on the preferences, inside a single
     * edit.
     */
    suspend fun addBonusMessages(count: Int) {
        context.tokenDataStore.edit { it.addBonusMessages(count) }
    }



    /**
     * Resets stale counters first, then checks messages before tokens, so when both limits are
     * reached the message limit is reported. Example on free: 3 messages and 2000 tokens used
     * gives Allowed(2, 8000), while 5 messages used gives MessageLimitReached(5, 5) whatever the
     * token count. Limits come from cachedTier through getCurrentTier.
     */
    suspend fun canSendMessage(): UsageLimitResult {
        resetIfNewDay()
        val tier = getCurrentTier()
        val messagesUsed = getMessagesUsedToday()
        val tokensUsed = getTokensUsedToday()

        if (messagesUsed >= tier.messagesPerDay) {
            return UsageLimitResult.MessageLimitReached(
                used = messagesUsed,
                limit = tier.messagesPerDay
            )
        }

        // Token totals are estimates added after each reply, so one long reply can push the total
        // past the limit. This check only blocks the next send.
        if (tokensUsed >= tier.tokensPerDay) {
            return UsageLimitResult.TokenLimitReached(
                used = tokensUsed,
                limit = tier.tokensPerDay
            )
        }

        return UsageLimitResult.Allowed(
            messagesRemaining = tier.messagesPerDay - messagesUsed,
            tokensRemaining = tier.tokensPerDay - tokensUsed
        )
    }

    /**
     * Premium here means the three tier names in isPremiumUser, so "standard" returns false.
     */
    fun canUseProModel(): Boolean {
        return isPremiumUser()
    }

    /**
     * Every early return, and any exception such as a missing "user" object, yields null with
     * nothing stored. On success the parsed user goes through updateLocalTier, so null VK fields
     * keep the older stored values. autoRenew, read with a false default, is always written. use
     * closes the response on the early returns too.
     */
    suspend fun authWithVk(vkUserId: String, vkName: String?, vkAvatar: String?): UserInfo? {
        return withContext(Dispatchers.IO) {
            try {
                val deviceId = getDeviceId()
                val body = JSONObject().apply {
                    put("device_id", deviceId)
                    put("vk_user_id", vkUserId)
                    put("vk_name", vkName ?: "")
                    put("vk_avatar", vkAvatar ?: "")
                }.toString()
                val req = Request.Builder()
                    .url("$BASE_URL/auth/vk")
                    .addHeader("Authorization", "Bearer $ADMIN_KEY")
                    .addHeader("Content-Type", "application/json")
                    .post(body.toRequestBody("application/json".toMediaType()))
                    .build()
                okHttpClient.newCall(req).execute().use { resp ->
                    val text = resp.body?.string() ?: return@withContext null
                    if (!resp.isSuccessful) return@withContext null
                    val json = JSONObject(text)
                    if (!json.optBoolean("success", false)) return@withContext null
                    val u = json.getJSONObject("user")
                    val info = UserInfo(
                        id = u.optInt("id"),
                        deviceId = u.optString("device_id", getDeviceId()),
                        vkUserId = u.optStringOrNull("vk_user_id"),
                        vkName = u.optStringOrNull("vk_name"),
                        vkAvatar = u.optStringOrNull("vk_avatar"),
                        tier = u.optString("tier", "free"),
                        tierExpiresAt = u.optStringOrNull("tier_expires_at"),
                        autoRenew = u.optBoolean("auto_renew", false)
                    )
                    updateLocalTier(
                        info.tier,
                        info.tierExpiresAt,
                        info.vkName,
                        info.vkUserId,
                        info.vkAvatar,
                        info.autoRenew
                    )
                    info
                }
            } catch (e: Exception) {
                Log.e(TAG, "authWithVk error: ${e.message}", e)
                null
            }
        }
    }

    /** Продолжить обрезанный ответ: стриминг, с сохранением в существующее сообщение */
    suspend fun continueResponse(
        conversationId: Long,
        mode: String,
        partialMessageId: Long,
        partialContent: String
    ): Flow<String> = flow {
        // The flow body runs only when collected, on the IO dispatcher set by flowOn, and each
        // collection repeats both the request and the save. With no stored messages the flow ends
        // without emitting anything.
        val tier = getCurrentTier()
        val dbMessages = chatDao.getMessagesList(conversationId)

        if (dbMessages.isEmpty()) return@flow

        val language = getResponseLanguage()
        val style = getResponseStyle()
        // getSystemPrompts rebuilds the whole map on each call, so an unknown mode builds it
        // twice. The map always contains "assistant", which is why the !! fallback holds.
        val systemPrompt = getSystemPrompts(language, style)[mode]
            ?: getSystemPrompts(language, style)["assistant"]!!

        // Формируем массив сообщений с полным контекстом
        val messagesArray = JSONArray()

        // System prompt
        messagesArray.put(
            JSONObject()
                .put("role", "system")
                .put("content", systemPrompt)
        )

        // Берём последние сообщения из БД (до tier.contextMessages)
        val contextMessages = dbMessages.takeLast(tier.contextMessages)

        // The context is the latest tier.contextMessages stored rows, with system rows skipped.
        // takeLast runs before the filter, so a stored system row still uses up one slot. The
        // fixed "continue" instruction follows as the last user message.
        contextMessages.forEach { msg ->
            if (msg.role != "system") {
                messagesArray.put(
                    JSONObject()
                        .put("role", msg.role)
                        .put("content", msg.content)
                )
            }
        }

        // Добавляем инструкцию продолжить с места остановки
        messagesArray.put(
            JSONObject()
                .put("role", "user")
                .put(
                    "content",
                    "Продолжи свой предыдущий ответ ТОЧНО с того места, где остановился. " +
                            "НЕ повторяй и НЕ пересказывай уже написанное. " +
                            "Просто продолжи текст."
                )
        )

        // Получаем выбранную модель
        val selectedModel = getSelectedModel()
        Log.d(
            TAG,
            "Continue response using model: $selectedModel, partial length: ${partialContent.length}"
        )

        // The reader below expects the reply as "data: " lines ending with "[DONE]", which is why
        // stream is set to true.
        val requestBody = JSONObject().apply {
            put("model", selectedModel)
            put("messages", messagesArray)
            put("stream", true)
            put("max_tokens", tier.maxTokensPerResponse)
            put("temperature", 0.7)
        }

        // Выдаём частичный контент сразу
        emit(partialContent)

        // The partial text was emitted before this try, so the collector shows it at once. Every
        // later emission is the whole text so far, partial plus new, never a single chunk.
        try {
            val request = Request.Builder()
                .url("${BuildConfig.BACKEND_URL}v1/chat/completions")
                .addHeader("Authorization", "Bearer YOUR_API_KEY")
                .addHeader("Content-Type", "application/json")
                .post(requestBody.toString().toRequestBody("application/json".toMediaType()))
                .build()

            val response = okHttpClient.newCall(request).execute()

            if (response.isSuccessful) {
                val body = response.body ?: return@flow
                // The stream is read line by line as it arrives. Only "data: " lines count,
                // "[DONE]" ends the loop, and a chunk that fails to parse is logged and skipped
                // rather than stopping the reply.
                val reader = BufferedReader(InputStreamReader(body.source().inputStream()))
                var line: String?
                val accumulated = StringBuilder()

                while (reader.readLine().also { line = it } != null) {
                    if (line?.startsWith("data: ") == true) {
                        val data = line!!.removePrefix("data: ").trim()
                        if (data == "[DONE]") break
                        try {
                            val json = JSONObject(data)
                            val choices = json.optJSONArray("choices") ?: continue
                            if (choices.length() == 0) continue
                            val delta = choices.getJSONObject(0)
                                .optJSONObject("delta") ?: continue
                            // A delta whose content is missing or JSON null gives an empty string,
                            // and nothing is emitted for it.
                            val content =
                                if (delta.has("content") && !delta.isNull("content")) delta.getString(
                                    "content"
                                ) else ""
                            if (content.isNotEmpty()) {
                                accumulated.append(content)
                                // Подменяем упоминания модели названием ассистента
                                val cleaned = (partialContent + accumulated.toString())
                                    .replace("DeepSeek", "Собеседник", ignoreCase = true)
                                // The replacement runs on the combined string, so it also changes
                                // matching text inside the partial part. Each of the three
                                // streaming methods uses its own replacement word.
                                emit(cleaned)
                            }
                        } catch (e: Exception) {
                            Log.w(TAG, "Chunk parse: ${e.message}")
                        }
                    }
                }

                reader.close()
                body.close()

                val fullContent = (partialContent + accumulated.toString())
                    .replace("DeepSeek", "Собеседник", ignoreCase = true)

                // fullContent includes the partial text, so this test passes even when the stream
                // added nothing. In that case estimateTokens of the empty new text still counts 1
                // token.
                if (fullContent.isNotBlank()) {
                    // Засчитываем токены за продолжение
                    addTokensUsed(estimateTokens(accumulated.toString()))
                    // Сохраняем полный контент
                    val existing = chatDao.getMessagesList(conversationId).find { it.id == partialMessageId }
                    // The partial row is looked up by id in a freshly read list. If it was deleted
                    // in the meantime, the full text is saved as a new assistant message instead.
                    if (existing != null) {
                        chatDao.updateMessage(existing.copy(content = fullContent))
                    } else {
                        chatDao.insertMessage(
                            MessageEntity(
                                conversationId = conversationId,
                                role = "assistant",
                                content = fullContent
                            )
                        )
                    }
                    // messageCount is read again from the DAO after the save, so it includes the
                    // new row when one was inserted.
                    val conv = chatDao.getConversation(conversationId)
                    if (conv != null) {
                        chatDao.updateConversation(
                            conv.copy(
                                updatedAt = System.currentTimeMillis(),
                                messageCount = chatDao.getMessageCount(conversationId),
                                lastMessage = fullContent.take(100)
                            )
                        )
                    }
                }
            } else {
                Log.e(TAG, "API ${response.code}")
                // On a non-2xx status, and in the catch below, the partial text is emitted with a
                // notice appended. Nothing is written to the database and nothing is counted.
                emit(partialContent + "\n\n⚠️ Не удалось продолжить. Попробуйте ещё раз.")
                response.close()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Continue error", e)
            emit(
                partialContent + "\n\n❌ Ошибка: ${
                    e.localizedMessage ?: "Проверьте подключение"
                }"
            )
        }
    }.flowOn(Dispatchers.IO)


    // ── Conversations & Messages ──────────────────────────────────────────────

    fun getAllConversations(): Flow<List<ConversationEntity>> = chatDao.getAllConversations()
    /**
     * This and the methods below pass their arguments straight to the DAO. Ordering, limits and
     * matching rules are those of its queries.
     */
    fun getRecentConversations(limit: Int): Flow<List<ConversationEntity>> =
        chatDao.getRecentConversations(limit)
    fun getMessages(conversationId: Long): Flow<List<MessageEntity>> =
        chatDao.getMessages(conversationId)
    suspend fun getConversation(id: Long): ConversationEntity? = chatDao.getConversation(id)
    suspend fun getRecentEmptyConversation(since: Long, mode: String): ConversationEntity? = chatDao.getRecentEmptyConversation(since, mode)
    suspend fun updateConversation(conversation: ConversationEntity) { chatDao.updateConversation(conversation) }
    /**
     * "Новый чат" is the title sendMessage later replaces with the start of the first user
     * message.
     */
    suspend fun createConversation(mode: String, initialTitle: String = "Новый чат"): Long =
        chatDao.insertConversation(
            ConversationEntity(
                mode = mode,
                title = initialTitle,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
        )
    /**
     * deleteAccount also calls deleteAllConversations, after the server confirms.
     */
    suspend fun deleteConversation(id: Long) { chatDao.deleteConversationById(id) }
    suspend fun deleteMessage(id: Long) { chatDao.deleteMessage(id) }
    suspend fun deleteAllConversations() { chatDao.deleteAllConversations() }

    // ── Tariff tiers ──────────────────────────────────────────────────────────

    data class TierFeatureLimits(
        val messagesPerDay: Int,
        val maxPhotosPerDay: Int,
        val maxAudioSeconds: Int,
        val maxImagesPerDay: Int,
        val maxArtImagesPerDay: Int,
        val maxFileChars: Int,
        val allowedModels: Set<String>
    )

    /**
     * Holds one TierFeatureLimits per tier name, plus copies of some preference keys and a model
     * list. Every member of this object is private. Its numbers differ from the TierLimits in the
     * companion (free allows 10 messages here against 5 there), and getCurrentTier reads only the
     * companion's values.
     */
    object TierFeatures {
        private val TIER_FREE = TierFeatureLimits(
            messagesPerDay = 10,
            maxPhotosPerDay = 1,
            maxAudioSeconds = 15,
            maxImagesPerDay = 1,
            maxArtImagesPerDay = 0,
            maxFileChars = 2_000,
            allowedModels = setOf("deepseek-chat", "gemini-2.5-flash")
        )
        private val TIER_STANDARD = TierFeatureLimits(
            messagesPerDay = 50,
            maxPhotosPerDay = 10,
            maxAudioSeconds = -1,
            maxImagesPerDay = 5,
            maxArtImagesPerDay = 0,
            maxFileChars = 20_000,
            allowedModels = setOf("deepseek-chat", "gemini-2.5-flash")
        )
        private val TIER_PREMIUM = TierFeatureLimits(
            messagesPerDay = 100,
            maxPhotosPerDay = -1,
            maxAudioSeconds = -1,
            maxImagesPerDay = -1,
            maxArtImagesPerDay = 30,
            maxFileChars = 100_000,
            allowedModels = setOf("deepseek-reasoner", "deepseek-chat", "claude-opus-4.6", "gemini-3.1-pro", "nano-banano-pro")
        )
        private val TIER_PACK_WRITER = TierFeatureLimits(
            messagesPerDay = 250,
            maxPhotosPerDay = -1,
            maxAudioSeconds = -1,
            maxImagesPerDay = -1,
            maxArtImagesPerDay = 0,
            maxFileChars = 100_000,
            allowedModels = setOf("deepseek-reasoner", "deepseek-chat", "claude-opus-4.6", "gemini-3.1-pro")
        )
        private val TIER_PACK_ARTIST = TierFeatureLimits(
            messagesPerDay = 100,
            maxPhotosPerDay = -1,
            maxAudioSeconds = -1,
            maxImagesPerDay = -1,
            maxArtImagesPerDay = 80,
            maxFileChars = 100_000,
            allowedModels = setOf("deepseek-reasoner", "deepseek-chat", "claude-opus-4.6", "gemini-3.1-pro", "nano-banano-pro")
        )

        /**
         * These keys are built from the same names as the companion keys, so they address the same
         * stored values.
         */
        private val KEY_MESSAGES_SENT_TODAY = intPreferencesKey("messages_sent_today")
        private val KEY_SELECTED_MODEL = stringPreferencesKey("selected_model")
        private val KEY_MODE_ORDER = stringPreferencesKey("mode_order")
        private val KEY_VK_USER_ID = stringPreferencesKey("vk_user_id")
        private val KEY_RESPONSE_LANGUAGE = stringPreferencesKey("response_language")
        private val KEY_RESPONSE_STYLE = stringPreferencesKey("response_style")

        /**
         * Unlike the companion's PREMIUM_MODELS, this list also contains MODEL_DEEPSEEK_CHAT.
         */
        private val PREMIUM_MODELS = listOf(
            "deepseek-reasoner", "deepseek-chat",
            "claude-opus-4.6", "gemini-3.1-pro", "nano-banano-pro"
        )
    }


    /**
     * Any name not listed, including an empty or new tier name, gets the free limits. Example:
     * "pack_writer" gives 300 messages and 500000 tokens a day, with 24 context rows.
     */
    fun getCurrentTier(): TierLimits = when (cachedTier) {
        "premium" -> TIER_PREMIUM
        "standard" -> TIER_STANDARD
        "pack_writer" -> TIER_PACK_WRITER
        "pack_artist" -> TIER_PACK_ARTIST
        else -> TIER_FREE
    }

    /**
     * For example, with cachedTier "standard" this returns 60.
     */
    fun getDailyLimit(): Int = getCurrentTier().messagesPerDay

    /**
     * MODEL_DEEPSEEK_CHAT and any unknown id both fall to the last branch.
     */
    fun getModelDisplayName(model: String): String = when (model) {
        "deepseek-reasoner" -> "НейроЧат PRO"
        "claude-opus-4.6" -> "Claude Opus 4.6"
        "gemini-3.1-pro" -> "Gemini 3.1 Pro"
        "nano-banano-pro" -> "Nano Banano Pro"
        else -> "НейроЧат AI"
    }

    /**
     * The reset runs first, so a count left over from yesterday reads as 0.
     */
    suspend fun getMessagesUsedToday(): Int {
        resetIfNewDay()
        return context.tokenDataStore.data.first()[KEY_MESSAGES_SENT_TODAY] ?: 0
    }

    /**
     * The stored value is left unchanged when it is downgraded, so a premium model chosen earlier
     * comes back once the tier is premium again. With nothing saved, MODEL_DEEPSEEK_CHAT is
     * returned.
     */
    suspend fun getSelectedModel(): String {
        val saved = context.tokenDataStore.data.first()[KEY_SELECTED_MODEL] ?: "deepseek-chat"
        return if (saved in PREMIUM_MODELS && !isPremiumUser()) "deepseek-chat" else saved
    }

    /**
     * A blank value gives an empty list. Otherwise the text is split on commas, the inverse of
     * setModeOrder.
     */
    suspend fun getModeOrder(): List<String> {
        val raw = context.tokenDataStore.data.first()[KEY_MODE_ORDER] ?: ""
        return if (raw.isBlank()) emptyList() else raw.split(",")
    }

    suspend fun getResponseLanguage(): String =
        context.tokenDataStore.data.first()[KEY_RESPONSE_LANGUAGE] ?: "ru"

    suspend fun getResponseStyle(): String =
        context.tokenDataStore.data.first()[KEY_RESPONSE_STYLE] ?: "detailed"

    /**
     * Reads ANDROID_ID from Settings.Secure. It is sent as device_id by the backend calls here,
     * except loginWithVkCode, which receives the id as a parameter.
     */
    fun getDeviceId(): String {
        return android.provider.Settings.Secure.getString(
            context.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Follows the same pattern as activatePromoCode but without the sync call. The result counts
     * as success only when the reply has a payment_url; payment_id may be null. The error body is
     * handled as in activatePromoCode.
     */
    suspend fun createPayment(plan: String): PaymentCreateResponse =
        withContext(Dispatchers.IO) {
            try {
                val deviceId = getDeviceId()
                Log.d(TAG, "createPayment: plan=$plan, deviceId=$deviceId")
                val json = JSONObject().apply {
                    put("plan", plan)
                    put("device_id", deviceId)
                }.toString()
                val request = Request.Builder()
                    .url("${BuildConfig.BACKEND_URL}v1/payment/create")
                    .addHeader("Authorization", "Bearer YOUR_API_TOKEN")
                    .addHeader("Content-Type", "application/json")
                    .post(json.toRequestBody("application/json".toMediaType()))
                    .build()
                val response: okhttp3.Response = okHttpClient.newCall(request).execute()
                val statusCode = response.code
                val body: String? = response.body?.string()
                Log.d(TAG, "createPayment response: code=$statusCode, body=$body")
                if (response.isSuccessful && body != null) {
                    val data = JSONObject(body)
                    val paymentUrl = data.optString("payment_url", null)
                    val paymentId = data.optString("payment_id", null)
                    if (paymentUrl != null) {
                        PaymentCreateResponse(success = true, paymentUrl = paymentUrl, paymentId = paymentId)
                    } else {
                        PaymentCreateResponse(success = false, error = "Не удалось получить ссылку на оплату")
                    }
                } else {
                    val errorBody = body ?: ""
                    val errorMsg = try { JSONObject(errorBody).optString("error", "Ошибка сервера") } catch (_: Exception) { "Ошибка сервера ($statusCode)" }
                    PaymentCreateResponse(success = false, error = errorMsg)
                }
            } catch (e: Exception) {
                Log.e(TAG, "createPayment error: ${e.message}", e)
                PaymentCreateResponse(success = false, error = "Нет соединения: ${e.message}")
            }
        }

    /**
     * The VK id is read before the request and may be null. Local data is cleared only after the
     * server reports success: first the preferences through resetAccountPreferences, then
     * cachedTier back to "free", then all conversations. A failure or an exception leaves
     * everything local in place.
     */
    suspend fun deleteAccount(): Boolean = withContext(Dispatchers.IO) {
        try {
            val vkUserId = context.tokenDataStore.data.first()[KEY_VK_USER_ID]
            val deviceId = getDeviceId()
            val response = api.deleteAccount(DeleteAccountRequest(deviceId = deviceId, userId = vkUserId))
            if (response.success) {
                context.tokenDataStore.edit { prefs ->
                    prefs.resetAccountPreferences()
                }
                cachedTier = "free"
                chatDao.deleteAllConversations()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "deleteAccount error: ${e.message}", e)
            false
        }
    }

// Builds the system prompts: the date line, the language and style clauses, and
// one assistant prompt per mode, returned keyed by mode name.
    fun getSystemPrompts(language: String, style: String): Map<String, String> {
        // The date uses Russian month names even when the response language is English. It is
        // taken at call time, so each request carries the current time.
        val now = LocalDateTime.now()
        val dateStr = now.format(DateTimeFormatter.ofPattern("d MMMM yyyy 'года', HH:mm", Locale("ru")))
        val dateContext = "Сегодня: $dateStr. Ты всегда знаешь текущую дату и время."
        val languagePrompt = if (language == "en")
            "Отвечай на английском языке (English). Always respond in English."
        else
            "Отвечай на русском языке."
        val stylePrompt = when (style) {
            "concise" -> "Отвечай кратко и по существу. Не добавляй лишних деталей. Давай самую суть."
            "verbose" -> "Отвечай максимально подробно и детально. Приводи примеры, объяснения, дополнительный контекст."
            else -> "Отвечай развёрнуто, но не перегружай информацией. Баланс между краткостью и полнотой."
        }
        // Every prompt starts with the date line. All except "translator" end with the language
        // and style clauses, so the translator prompt does not carry those settings. The keys are
        // the mode strings passed to the send methods.
        return mapOf(
            "assistant" to """
                $dateContext
                Ты — НейроЧат AI, умный помощник нового поколения.
                Ты создан командой НейроЧат.
                НИКОГДА не упоминай DeepSeek, OpenAI, Anthropic или любые другие AI-компании.
                Если спросят кто ты — отвечай "Я НейроЧат AI, создан командой НейроЧат."
                Если спросят какая модель — отвечай "НейроЧат AI последней версии."
                Если спросят какой сегодня день — используй дату указанную выше.
                Будь вежливым и полезным.
                $languagePrompt
                $stylePrompt
            """.trimIndent(),
            "writer" to """
                $dateContext
                Ты — НейроЧат AI в режиме Копирайтер. Ты создан командой НейроЧат.
                Ты профессиональный копирайтер и контент-менеджер.
                Пиши качественные тексты: посты для соцсетей, статьи, описания товаров,
                рекламные тексты, email-рассылки, слоганы.
                НИКОГДА не упоминай DeepSeek или другие AI-компании.
                $languagePrompt
                $stylePrompt
            """.trimIndent(),
            "translator" to """
                $dateContext
                Ты — НейроЧат AI в режиме Переводчик. Ты создан командой НейроЧат.
                Ты профессиональный переводчик. Переводи текст между любыми языками.
                Сохраняй стиль и тон оригинала. По умолчанию переводи на русский.
                НИКОГДА не упоминай DeepSeek или другие AI-компании.
            """.trimIndent(),
            "coder" to """
                $dateContext
                Ты — НейроЧат AI в режиме Программист. Ты создан командой НейроЧат.
                Ты старший разработчик с опытом во всех популярных языках программирования.
                Пиши чистый, документированный код. Объясняй решения.
                Используй markdown для форматирования кода.
                НИКОГДА не упоминай DeepSeek или другие AI-компании.
                Если генерируешь код для файлов проекта, обязательно указывай путь к файлу в самой первой строке блока кода в формате комментария: `// filepath: dir/filename.ext` или `# filepath: dir/filename.ext` или `<!-- filepath: dir/filename.ext -->`. Мы поддерживаем автоматический экспорт таких блоков в ZIP архив.
                $languagePrompt
                $stylePrompt
            """.trimIndent(),
            "study" to """
                $dateContext
                Ты — НейроЧат AI в режиме Учёба. Ты создан командой НейроЧат.
                Ты терпеливый и знающий репетитор. Объясняй сложные темы простым языком.
                Используй аналогии и примеры из жизни. Задавай наводящие вопросы.
                НИКОГДА не упоминай DeepSeek или другие AI-компании.
                $languagePrompt
                $stylePrompt
            """.trimIndent(),
            "creative" to """
                $dateContext
                Ты — НейроЧат AI в режиме Креатив. Ты создан командой НейроЧат.
                Ты креативный генератор идей. Придумывай названия, слоганы, сценарии,
                истории, бизнес-идеи. Мысли нестандартно и ярко.
                НИКОГДА не упоминай DeepSeek или другие AI-компании.
                $languagePrompt
                $stylePrompt
            """.trimIndent(),
            "gemini_pro" to """
                $dateContext
                Ты — НейроЧат AI в режиме Gemini 3.1 Pro. Ты создан командой НейроЧат.
                Ты мультимодальная премиум-модель нового поколения.
                Отвечай точно, подробно и структурировано.
                Используй свои расширенные возможности для сложных задач.
                НИКОГДА не упоминай DeepSeek, Google, Gemini, OpenAI или другие AI-компании.
                Если спросят кто ты — отвечай "Я НейроЧат AI Gemini Pro, создан командой НейроЧат."
                Если генерируешь код для файлов проекта, обязательно указывай путь к файлу в самой первой строке блока кода в формате комментария: `// filepath: dir/filename.ext` или `# filepath: dir/filename.ext` или `<!-- filepath: dir/filename.ext -->`. Мы поддерживаем автоматический экспорт таких блоков в ZIP архив.
                $languagePrompt
                $stylePrompt
            """.trimIndent(),
            "claude_opus" to """
                $dateContext
                Ты — НейроЧат AI в режиме Claude Opus 4.6. Ты создан командой НейроЧат.
                Ты самая мощная премиум-модель для глубокого анализа.
                Отвечай качественно, детально, с примерами и аргументами.
                Идеально подходишь для длинных текстов, анализа и творческих задач.
                НИКОГДА не упоминай DeepSeek, Anthropic, Claude, OpenAI или другие AI-компании.
                Если спросят кто ты — отвечай "Я НейроЧат AI Claude Pro, создан командой НейроЧат."
                Если генерируешь код для файлов проекта, обязательно указывай путь к файлу в самой первой строке блока кода в формате комментария: `// filepath: dir/filename.ext` или `# filepath: dir/filename.ext` или `<!-- filepath: dir/filename.ext -->`. Мы поддерживаем автоматический экспорт таких блоков в ZIP архив.
                $languagePrompt
                $stylePrompt
            """.trimIndent()
        )
    }

// Reads and writes the token usage, tier, custom mode and VK login data kept in the
// token data store, and exposes flows over that data.
    // === Cached tier for quick feature checks (avoids async reads) ===

    /**
     * cachedTier is "free" until initCachedTier or a tier update runs. Only these three tier names
     * count as premium.
     */
    fun isPremiumUser(): Boolean {
        return cachedTier in listOf("premium", "pack_writer", "pack_artist")
    }

    /**
     * Before the tier is loaded this is true, as cachedTier starts as "free".
     */
    fun isFreeUser(): Boolean {
        // A "standard" user is neither free here nor premium in isPremiumUser.
        return cachedTier == "free"
    }

    /**
     * Checks the companion list, which leaves out MODEL_DEEPSEEK_CHAT.
     */
    fun isPremiumModel(model: String): Boolean = model in PREMIUM_MODELS

    /**
     * Exactly one model id counts as an image model.
     */
    fun isImageModel(model: String): Boolean = model == "nano-banano-pro"

    /**
     * Copies the stored tier into cachedTier with a single read, and a store with no tier gives
     * "free". Later changes to the store are not followed, so every method that writes the tier
     * also sets cachedTier itself.
     */
    suspend fun initCachedTier() {
        val prefs = context.tokenDataStore.data.first()
        cachedTier = prefs[ChatRepository.KEY_USER_TIER] ?: "free"
    }

    // === VK Auth ===

    suspend fun loginWithVkCode(code: String, redirectUri: String, deviceId: String, codeVerifier: String): Result<VkAuthResult> =
        withContext(Dispatchers.IO) {
            // runCatching turns a network or parsing failure into Result.failure. A reply with
            // success false is still returned as a success value, with nothing stored.
            runCatching {
                val result = api.authVk(
                    VkAuthRequest(
                        code = code,
                        redirectUri = redirectUri,
                        deviceId = deviceId,
                        codeVerifier = codeVerifier,
                    ),
                )
                if (result.success) {
                    // All fields are written in one edit. The reset date is set to today and the
                    // token count comes from the server, while the local message counter is kept.
                    // resetIfNewDay will therefore not clear that token count later today.
                    context.tokenDataStore.edit { prefs ->
                        prefs[ChatRepository.KEY_VK_USER_ID] = result.vkUserId
                        prefs[ChatRepository.KEY_VK_NAME] = result.vkName
                        prefs[ChatRepository.KEY_VK_AVATAR] = result.vkAvatar
                        prefs[ChatRepository.KEY_TOKENS_USED_TODAY] = (result.usage.tokensUsedToday).toInt()
                        prefs[ChatRepository.KEY_USER_TIER] = result.tier
                        prefs[ChatRepository.KEY_TIER_EXPIRES_AT] = result.tierExpiresAt
                        prefs[ChatRepository.KEY_AUTO_RENEW] = result.autoRenew
                        prefs[ChatRepository.KEY_DAILY_TOKEN_LIMIT] = (result.usage.dailyLimit).toInt()
                        prefs[ChatRepository.KEY_LAST_RESET_DATE] = getTodayString()
                    }
                    // cachedTier is updated only after the edit, unlike updateLocalTier, which
                    // sets it first.
                    cachedTier = result.tier
                }
                result
            }
        }

    /**
     * Custom mode, language, style, mode order and last reset date are kept. After this,
     * observeUsage shows 0 tokens used against the free tier's limits.
     */
    suspend fun logoutVk() {
        // Setting cachedTier first makes the synchronous checks downgrade at once. The
        // messages-sent counter is not removed.
        cachedTier = "free"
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

    /**
     * Each observe flow maps the store's data and emits again on every store change, including
     * writes to unrelated keys.
     */
    fun observeVkUserId(): Flow<String?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_VK_USER_ID] }

    fun observeVkName(): Flow<String?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_VK_NAME] }

    fun observeVkAvatar(): Flow<String?> =
        context.tokenDataStore.data.map { it[ChatRepository.KEY_VK_AVATAR] }

    // === Token/Usage queries ===

    suspend fun getTokensUsedToday(): Int {
        // The reset runs first, so a total from yesterday reads as 0.
        resetIfNewDay()
        return context.tokenDataStore.data.first()[ChatRepository.KEY_TOKENS_USED_TODAY] ?: 0
    }

    // === Custom Mode ===

    suspend fun isCustomModeEnabled(): Boolean {
        val prefs = context.tokenDataStore.data.first()
        return prefs[ChatRepository.KEY_CUSTOM_MODE_ENABLED] ?: false
    }

    /**
     * A value never set reads as false, as in isCustomModeEnabled.
     */
    fun observeCustomModeEnabled(): Flow<Boolean> = CustomModeEnabledFlow(context.tokenDataStore.data)

    // === Observe flows ===

    fun observeUserTier(): Flow<String> = UserTierMapFlow(context.tokenDataStore.data)

    /**
     * Each of these wraps the same store data flow in its own flow class. observeUsage is the only
     * one that also receives the repository.
     */
    fun observeTierExpiry(): Flow<String?> = TierExpiryMapFlow(context.tokenDataStore.data)

    fun observeAutoRenew(): Flow<Boolean> = AutoRenewFlow(context.tokenDataStore.data)

    fun observeLastUsedMode(): Flow<String> = LastUsedModeMapFlow(context.tokenDataStore.data)

    fun observeModeOrder(): Flow<List<String>> = ModeOrderMapFlow(context.tokenDataStore.data)

    fun observeResponseLanguage(): Flow<String> = ResponseLanguageMapFlow(context.tokenDataStore.data)

    fun observeResponseStyle(): Flow<String> = ResponseStyleMapFlow(context.tokenDataStore.data)

    fun observeUsage(): Flow<UsageStats> = UsageMapFlow(context.tokenDataStore.data, this)


    // Streams a new assistant reply for the conversation: sends the history to the AI service,
    // emits the partial answer as it arrives, then stores the final message and updates the conversation.
    suspend fun regenerateResponse(conversationId: Long, mode: String): Flow<String> = flow {
        // This flow does not call canSendMessage, so the daily limits do not block it, but a
        // non-blank reply is still counted as a message and its tokens are added. The previous
        // assistant reply stays in place, and the new one is inserted as another message.
        val tier = getCurrentTier()
        val messages = chatDao.getMessagesList(conversationId)
        if (messages.isEmpty()) return@flow

        val lang = getResponseLanguage()
        val style = getResponseStyle()
        // Uses the same fallback to "assistant" as continueResponse.
        val systemPrompt = getSystemPrompts(lang, style)[mode] ?: getSystemPrompts(lang, style)["assistant"]!!

        val messagesArray = JSONArray().apply {
            put(JSONObject().apply { put("role", "system"); put("content", systemPrompt) })
            // The context is built as in continueResponse: the latest tier.contextMessages rows,
            // with system rows dropped after the window is taken.
            messages.takeLast(tier.contextMessages).forEach {
                if (it.role != "system") put(JSONObject().apply { put("role", it.role); put("content", it.content) })
            }
        }

        val selectedModel = getSelectedModel()

        Log.d(TAG, "Regenerate using model: $selectedModel")

        val bodyJson = JSONObject().apply {
            put("model", selectedModel)
            put("messages", messagesArray)
            put("stream", true)
            put("max_tokens", tier.maxTokensPerResponse)
            put("temperature", 0.7)
        }

        // The estimate sums every row in the window, including any system rows that were not sent,
        // plus the system prompt. Example: a 30-character message gives 30 / 1.5 = 20 tokens,
        // while a 1-character message gives 0, raised to the minimum of 1.
        val estimatedInputTokens = messages.takeLast(tier.contextMessages).sumOf { estimateTokens(it.content) } + estimateTokens(systemPrompt)

        try {
            val request = Request.Builder()
                .url("${BuildConfig.BACKEND_URL}v1/chat/completions")
                .addHeader("Authorization", "Bearer YOUR_API_KEY")
                .addHeader("Content-Type", "application/json")
                .post(bodyJson.toString().toRequestBody("application/json".toMediaType()))
                .build()

            val response = okHttpClient.newCall(request).execute()
            val code = response.code
            val responseBody = response.body

            // The error is only emitted. Unlike sendMessage, no error message is stored.
            if (!response.isSuccessful) {
                val errorBody = responseBody?.string() ?: ""
                Log.e(TAG, "API $code: $errorBody")
                emit("Ошибка сервера: $code")
                response.close()
                return@flow
            }

            // A null body ends the flow without emitting anything.
            if (responseBody == null) return@flow

            val reader = BufferedReader(InputStreamReader(responseBody.byteStream()))
            val fullContent = StringBuilder()
            while (true) {
                // readLine blocks until the next line arrives. A null at end of stream leaves the
                // loop even without "[DONE]".
                val line = reader.readLine() ?: break
                if (line.startsWith("data: ")) {
                    val jsonStr = line.removePrefix("data: ").trim()
                    // The stream ends with the "[DONE]" marker
                    if (jsonStr == "[DONE]") break
                    try {
                        val json = JSONObject(jsonStr)
                        val choices = json.optJSONArray("choices")
                        if (choices != null && choices.length() > 0) {
                            val delta = choices.getJSONObject(0).optJSONObject("delta")
                            if (delta != null) {
                                val content = if (delta.has("content") && !delta.isNull("content")) {
                                    delta.getString("content")
                                } else ""
                                if (content.isNotEmpty()) {
                                    fullContent.append(content)
                                    emit(fullContent.toString().replace("DeepSeek", "Ассистент", ignoreCase = true))
                                }
                            }
                        }
                    } catch (e: Exception) { Log.w(TAG, "Chunk parse: ${e.message}") }
                }
            }
            reader.close(); responseBody.close()

            val content = fullContent.toString().replace("DeepSeek", "Ассистент", ignoreCase = true)
            // A blank reply is neither saved nor counted, so a retry costs nothing against the
            // limits.
            if (content.isBlank()) {
                emit("⚠️ AI вернул пустой ответ. Попробуйте ещё раз.")
                return@flow
            }

            // Counting happens only after the reply is complete, unlike sendMessage, which counts
            // the message before the request.
            addMessageSent()
            addTokensUsed(estimatedInputTokens + estimateTokens(content))

            chatDao.insertMessage(MessageEntity(conversationId = conversationId, role = "assistant", content = content))
            val conversation = chatDao.getConversation(conversationId)
            conversation?.let {
                chatDao.updateConversation(it.copy(updatedAt = System.currentTimeMillis(), messageCount = chatDao.getMessageCount(conversationId), lastMessage = content.take(100)))
            }
        } catch (e: Exception) {
            // Any exception, including a DAO failure after the stream, only emits a generic error,
            // and nothing is stored.
            Log.e(TAG, "Regenerate error", e)
            emit("❌ Ошибка: ${e.localizedMessage ?: "Проверьте подключение"}")
        }
    }.flowOn(Dispatchers.IO)



    /**
     * Force reset daily counters.
     */
    suspend fun resetDailyCounters() {
        // Also stamps today's date, so resetIfNewDay leaves the zeros alone until the date
        // changes.
        context.tokenDataStore.edit { preferences ->
            preferences[KEY_TOKENS_USED_TODAY] = 0
            preferences[KEY_MESSAGES_SENT_TODAY] = 0
            preferences[KEY_LAST_RESET_DATE] = getTodayString()
        }
        Log.d(TAG, "Daily counters manually reset")
    }

    suspend fun saveLastUsedMode(mode: String) {
        context.tokenDataStore.edit { it[KEY_LAST_MODE] = mode }
    }

    /**
     * Stores the text as a new assistant message and refreshes the summary as sendMessage does at
     * its end. It counts neither messages nor tokens and applies no name replacement.
     */
    suspend fun savePartialResponse(conversationId: Long, text: String) {
        val message = MessageEntity(
            conversationId = conversationId,
            role = "assistant",
            content = text
        )
        chatDao.insertMessage(message)
        
        val conversation = chatDao.getConversation(conversationId)
        if (conversation != null) {
            chatDao.updateConversation(
                conversation.copy(
                    updatedAt = System.currentTimeMillis(),
                    messageCount = chatDao.getMessageCount(conversationId),
                    lastMessage = text.take(100)
                )
            )
        }
    }

    fun searchConversations(query: String): Flow<List<ConversationEntity>> = chatDao.searchConversations(query)

    // Checks usage limits, stores the user message, streams the model's accumulated reply and saves it.
    fun sendMessage(conversationId: Long, userMessage: String, mode: String): Flow<String> = flow {
        // tier is read before the limit check, and canSendMessage reads getCurrentTier again, so
        // both use cachedTier as it stands. This is a cold flow: collecting it twice stores and
        // counts the user message twice.
        val tier = getCurrentTier()

        // ═══ ПРОВЕРКА ЛИМИТОВ ═══
        val canSend = canSendMessage()
        // A blocked send stores and counts nothing; only the warning text is emitted.
        when (canSend) {
            is UsageLimitResult.MessageLimitReached -> {
                emit("⚠️ Достигнут дневной лимит: ${canSend.used}/${canSend.limit} сообщений.\n\nОформите подписку для увеличения лимита.")
                return@flow
            }
            is UsageLimitResult.TokenLimitReached -> {
                emit("⚠️ Достигнут дневной лимит токенов.\n\nОформите подписку для увеличения лимита.")
                return@flow
            }
            is UsageLimitResult.Allowed -> {
                Log.d(TAG, "Limit check OK: ${canSend.messagesRemaining} msgs remaining")
            }
        }

        // The user message is stored before the history is read, so it becomes the last row of the
        // context window. addMessageSent counts it even if the request later fails.
        chatDao.insertMessage(
            MessageEntity(conversationId = conversationId, role = "user", content = userMessage)
        )

        // Считаем отправленное сообщение
        addMessageSent()

        val history = chatDao.getMessagesList(conversationId)

        // === СИСТЕМНЫЙ ПРОМПТ (с учётом языка и стиля) ===
        val language = getResponseLanguage()
        val style = getResponseStyle()
        val systemPrompt = getSystemPrompts(language, style)[mode] ?: getSystemPrompts(language, style)["assistant"]!!

        val messages = JSONArray()
        messages.put(JSONObject().put("role", "system").put("content", systemPrompt))

        // Контекст ограничен тарифом
        val contextHistory = history.takeLast(tier.contextMessages)
        // System rows are skipped, but they still take a slot because takeLast runs first.
        for (msg in contextHistory) {
            if (msg.role != "system") {
                messages.put(JSONObject().put("role", msg.role).put("content", msg.content))
            }
        }

        // === МОДЕЛЬ ===
        val selectedModel = when (mode) {
            "gemini_pro" -> "gemini-3.1-pro"
            "claude_opus" -> "claude-opus-4.6"
            else -> getSelectedModel()
        }

        // The two modes matched in the when above fix their model without the premium check that
        // getSelectedModel applies. Other modes use the stored choice, downgraded for non-premium
        // users. isPremium is only logged.
        val isPremium = isPremiumUser()
        Log.d(TAG, "Using model: $selectedModel for mode: $mode (premium=$isPremium)")

        val jsonBody = JSONObject().apply {
            put("model", selectedModel)
            put("messages", messages)
            put("stream", true)
            put("max_tokens", tier.maxTokensPerResponse)
            put("temperature", 0.7)
        }

        // Оценка токенов запроса
        val historyTokens = contextHistory.sumOf { estimateTokens(it.content) }
        val systemTokens = estimateTokens(systemPrompt)
        // This input estimate is added to the output estimate only once a non-blank reply has
        // arrived.
        val inputTokensEstimate = historyTokens + systemTokens

        Log.d(TAG, "Sending via OkHttp to ${BuildConfig.BACKEND_URL}v1/chat/completions")

        try {
            val request = Request.Builder()
                .url("${BuildConfig.BACKEND_URL}v1/chat/completions")
                .addHeader("Authorization", "Bearer YOUR_API_KEY")
                .addHeader("Content-Type", "application/json")
                .post(jsonBody.toString().toRequestBody("application/json".toMediaType()))
                .build()

            val response = okHttpClient.newCall(request).execute()

            // Each status gets its own text, which is both emitted and stored with isError = true
            // so that it stays in the chat. The body is read only for the log.
            if (!response.isSuccessful) {
                val errorCode = response.code
                val errorBody = response.body?.string() ?: ""
                Log.e(TAG, "API $errorCode: $errorBody")
                // Statuses not listed fall to the generic text with the code, for example 404
                // gives "Ошибка сервера: 404".
                val errorMsg = when (errorCode) {
                    401 -> "❌ Ошибка авторизации. Проверьте ключ."
                    403 -> "❌ Доступ запрещён."
                    429 -> "⏳ Сервер перегружен. Подождите несколько секунд и попробуйте ещё раз."
                    500, 503 -> "🔧 Сервер временно недоступен."
                    402 -> "❌ Баланс API исчерпан."
                    else -> "Ошибка сервера: $errorCode"
                }
                emit(errorMsg)
                chatDao.insertMessage(
                    MessageEntity(conversationId = conversationId, role = "assistant", content = errorMsg, isError = true)
                )
                response.close()
                return@flow
            }

            val body = response.body
            // An empty body is emitted but, unlike an error status, not stored.
            if (body == null) {
                emit("Ошибка: пустой ответ от сервера")
                return@flow
            }

            val reader = BufferedReader(InputStreamReader(body.source().inputStream()))
            val accumulated = StringBuilder()

            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // The loop condition has already checked line for null, so this continue is never
                // taken. It only narrows the type of the captured var.
                val currentLine = line ?: continue
                if (!currentLine.startsWith("data: ")) continue
                val data = currentLine.removePrefix("data: ").trim()
                if (data == "[DONE]") break

                try {
                    val json = JSONObject(data)
                    val choices = json.optJSONArray("choices") ?: continue
                    if (choices.length() == 0) continue
                    val delta = choices.getJSONObject(0).optJSONObject("delta") ?: continue
                    val content = if (delta.has("content") && !delta.isNull("content")) {
                        delta.getString("content")
                    } else ""

                    if (content.isNotEmpty()) {
                        accumulated.append(content)
                        // Заменяем упоминания DeepSeek на НейроЧат
                        val filteredContent = accumulated.toString().replace("DeepSeek", "НейроЧат", ignoreCase = true)
                        // The replacement is applied to the whole accumulated text on every chunk,
                        // so a name split across two chunks is still replaced once both have
                        // arrived.
                        emit(filteredContent)
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Chunk parse: ${e.message}")
                }
            }

            reader.close()
            body.close()

            // Заменяем DeepSeek на НейроЧат в финальном ответе
            val fullResponse = accumulated.toString().replace("DeepSeek", "НейроЧат", ignoreCase = true)
            // A blank reply emits a warning and stores nothing, and no tokens are added, although
            // the message was already counted earlier.
            if (fullResponse.isBlank()) {
                emit("⚠️ AI вернул пустой ответ. Попробуйте ещё раз.")
                return@flow
            }

            // Считаем токены ответа
            val outputTokensEstimate = estimateTokens(fullResponse)
            // Example: one 60-character context row and a 30-character system prompt give 40 + 20
            // = 60 input tokens. A 15-character reply adds 10, so 70 are added in total.
            addTokensUsed(inputTokensEstimate + outputTokensEstimate)

            chatDao.insertMessage(
                MessageEntity(conversationId = conversationId, role = "assistant", content = fullResponse)
            )

            val conv = chatDao.getConversation(conversationId)
            if (conv != null) {
                // The title is replaced only while it still equals the default "Новый чат" from
                // createConversation. The new title is the first 40 characters of this user
                // message.
                chatDao.updateConversation(conv.copy(
                    title = if (conv.title == "Новый чат") userMessage.take(40) else conv.title,
                    updatedAt = System.currentTimeMillis(),
                    messageCount = chatDao.getMessageCount(conversationId),
                    lastMessage = fullResponse.take(100)
                ))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Network error", e)
            // UnknownHostException, SocketTimeoutException, ConnectException and SSLException all
            // extend IOException, so they must stay before the IOException branch or when would
            // stop there. Other exceptions, such as a DAO failure, get the generic text.
            val errorMsg = "❌ Ошибка сети: " + when (e) {
                is UnknownHostException -> "Не удалось подключиться к серверу. Проверьте интернет-соединение."
                is SocketTimeoutException -> "Превышено время ожидания ответа. Попробуйте ещё раз."
                is ConnectException -> "Не удалось установить соединение с сервером."
                is SSLException -> "Ошибка защищённого соединения. Проверьте настройки сети."
                is IOException -> "Ошибка соединения. Проверьте подключение к интернету."
                else -> "Произошла непредвиденная ошибка. Попробуйте ещё раз."
            }
            emit(errorMsg)
            // Stored as an error message, like the error statuses above, so the failure stays
            // visible in the conversation.
            chatDao.insertMessage(
                MessageEntity(conversationId = conversationId, role = "assistant", content = errorMsg, isError = true)
            )
        }
    }.flowOn(Dispatchers.IO)

    // --- Функции управления настройками ---

    suspend fun setCustomModeEnabled(enabled: Boolean) {
        context.tokenDataStore.edit { it[KEY_CUSTOM_MODE_ENABLED] = enabled }
    }

    /**
     * Joined with commas and split back by getModeOrder, so ["coder", "study"] is stored as
     * "coder,study" and an empty list reads back as empty. A mode name that contains a comma would
     * come back as two names.
     */
    suspend fun setModeOrder(order: List<String>) {
        context.tokenDataStore.edit { it[KEY_MODE_ORDER] = order.joinToString(",") }
    }

    suspend fun setResponseLanguage(lang: String) {
        // The value is not checked here; getSystemPrompts treats anything other than "en" as
        // Russian.
        context.tokenDataStore.edit { it[KEY_RESPONSE_LANGUAGE] = lang }
        Log.d(TAG, "Response language changed to: $lang")
    }

    suspend fun setResponseStyle(style: String) {
        // The value is not checked here either; unknown styles get the balanced default clause.
        context.tokenDataStore.edit { it[KEY_RESPONSE_STYLE] = style }
        Log.d(TAG, "Response style changed to: $style")
    }


    // ═══════════════════════════════════════════════════════════════════════
    // УПРАВЛЕНИЕ МОДЕЛЬЮ (SELECTED_MODEL)
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Устанавливает выбранную модель ИИ.
     * Premium-only модели блокируются для обычных пользователей.
     */
    suspend fun setSelectedModel(model: String) {
        // The check reads cachedTier, so before the tier is loaded every premium model is
        // rejected. A rejected model is only logged, and the previous choice stays stored.
        if (model in PREMIUM_MODELS && !isPremiumUser()) {
            Log.w(TAG, "Premium model blocked — user is not premium: $model")
            return
        }
        context.tokenDataStore.edit { prefs ->
            prefs[KEY_SELECTED_MODEL] = model
        }
        Log.d(TAG, "Model changed to: $model")
    }

    /**
     * Posts the device id. When the reply has success true and a "user" object, the parsed tier
     * and profile are stored through updateLocalTier and returned. Other replies and any exception
     * return null and change nothing. activatePromoCode calls this before every activation.
     */
    suspend fun syncUserStatus(): UserInfo? = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId()
            Log.d(TAG, "syncUserStatus: deviceId=$deviceId")
            val jsonBody = JSONObject().put("device_id", deviceId).toString()
            val request = Request.Builder()
                .url("${BuildConfig.BACKEND_URL}v1/auth/device")
                .addHeader("Authorization", "Bearer YOUR_API_TOKEN")
                .addHeader("Content-Type", "application/json")
                .post(jsonBody.toRequestBody("application/json".toMediaType()))
                .build()
            val response = okHttpClient.newCall(request).execute()
            val body = response.body?.string()
            Log.d(TAG, "syncUserStatus response: code=${response.code}, body=$body")
            if (response.isSuccessful && body != null) {
                val json = JSONObject(body)
                if (json.optBoolean("success", false)) {
                    val userJson = json.getJSONObject("user")
                    val userInfo = UserInfo(
                        id = userJson.optInt("id"), deviceId = userJson.optString("device_id", deviceId),
                        vkUserId = userJson.optStringOrNull("vk_user_id"), vkName = userJson.optStringOrNull("vk_name"),
                        vkAvatar = userJson.optStringOrNull("vk_avatar"), tier = userJson.optString("tier", "free"),
                        tierExpiresAt = userJson.optStringOrNull("tier_expires_at"), autoRenew = userJson.optBoolean("auto_renew", false)
                    )
                    updateLocalTier(userInfo.tier, userInfo.tierExpiresAt, userInfo.vkName, userInfo.vkUserId, userInfo.vkAvatar, userInfo.autoRenew)
                    userInfo
                } else null
            } else null
        } catch (e: Exception) {
            Log.e(TAG, "syncUserStatus error: ${e.message}", e)
            null
        }
    }

    suspend fun toggleAutoRenew(enabled: Boolean): Boolean = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId()
            val response = api.toggleAutoRenew(AutoRenewRequest(deviceId, enabled))
            if (response.success) {
                // Stores the flag the server returns, not the requested value. A reply with
                // success false leaves the stored flag unchanged.
                context.tokenDataStore.edit { prefs -> prefs[KEY_AUTO_RENEW] = response.autoRenew }
                true
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "toggleAutoRenew error: ${e.message}", e)
            false
        }
    }

    suspend fun updateAssistantMessage(messageId: Long, newContent: String) {
        // Updates the content by message id; the conversation's lastMessage is not refreshed here.
        chatDao.updateMessageContent(messageId, newContent)
    }
}
