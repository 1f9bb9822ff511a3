package ru.evrevio.app.data.repository

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import ru.evrevio.app.data.db.dao.ChatDao
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.data.db.entity.MessageEntity

@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient
) {
    // Checks usage limits, stores the user message, streams the model's accumulated reply and saves it.
    fun sendMessage(conversationId: Long, userMessage: String, mode: String): Flow<String> = flow {
        val tier = getCurrentTier()

        // ═══ ПРОВЕРКА ЛИМИТОВ ═══
        val canSend = canSendMessage()
        // When a limit is reached, nothing is stored and no request is made.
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
                Log.d("ChatRepository", "Limit check OK: ${canSend.messagesRemaining} msgs remaining")
            }
        }

        chatDao.insertMessage(
            MessageEntity(conversationId = conversationId, role = "user", content = userMessage)
        )

        // Считаем отправленное сообщение
        addMessageSent()

        // Read after the insert so the new user message is the last history entry and is sent to
        // the model.
        val history = chatDao.getMessagesList(conversationId)

        // === СИСТЕМНЫЙ ПРОМПТ (с учётом языка и стиля) ===
        val language = getResponseLanguage()
        val style = getResponseStyle()
        // Unknown modes fall back to the "assistant" prompt; if that key is absent too, this
        // throws.
        val systemPrompt = getSystemPrompts(language, style)[mode] ?: getSystemPrompts(language, style)["assistant"]!!

        val messages = JSONArray()
        messages.put(JSONObject().put("role", "system").put("content", systemPrompt))

        // Контекст ограничен тарифом
        val contextHistory = history.takeLast(tier.contextMessages)
        for (msg in contextHistory) {
            // Stored system messages are left out because a fresh system prompt always leads the
            // request.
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

        val isPremium = isPremiumUser()
        Log.d("ChatRepository", "Using model: $selectedModel for mode: $mode (premium=$isPremium)")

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
        val inputTokensEstimate = historyTokens + systemTokens

        Log.d("ChatRepository", "Sending via OkHttp to https://api.example/v1/chat/completions")

        try {
            val request = Request.Builder()
                .url("https://api.example/v1/chat/completions")
                .addHeader("Authorization", "Bearer YOUR_API_KEY")
                .addHeader("Content-Type", "application/json")
                .post(jsonBody.toString().toRequestBody("application/json".toMediaType()))
                .build()

            // This call blocks; flowOn(Dispatchers.IO) keeps it off the collector's thread.
            val response = okHttpClient.newCall(request).execute()

            if (!response.isSuccessful) {
                val errorCode = response.code
                val errorBody = response.body?.string() ?: ""
                Log.e("ChatRepository", "API $errorCode: $errorBody")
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
            if (body == null) {
                emit("Ошибка: пустой ответ от сервера")
                return@flow
            }

            val reader = BufferedReader(InputStreamReader(body.source().inputStream()))
            val accumulated = StringBuilder()

            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // readLine result goes through the var line, which the compiler cannot smart-cast,
                // so it is copied into a non-null val.
                val currentLine = line ?: continue
                // Only server-sent-event data lines carry payload; blank separators and other
                // fields are skipped.
                if (!currentLine.startsWith("data: ")) continue
                val data = currentLine.removePrefix("data: ").trim()
                // The stream ends at this sentinel even if the connection stays open.
                if (data == "[DONE]") break

                try {
                    val json = JSONObject(data)
                    val choices = json.optJSONArray("choices") ?: continue
                    if (choices.length() == 0) continue
                    // Only the first choice is used.
                    val delta = choices.getJSONObject(0).optJSONObject("delta") ?: continue
                    val content = if (delta.has("content") && !delta.isNull("content")) {
                        delta.getString("content")
                    } else ""

                    if (content.isNotEmpty()) {
                        accumulated.append(content)
                        // Заменяем упоминания DeepSeek на НейроЧат
                        val filteredContent = accumulated.toString().replace("DeepSeek", "НейроЧат", ignoreCase = true)
                        emit(filteredContent)
                    }
                } catch (e: Exception) {
                    // A chunk that fails to parse is dropped and reading continues with the next
                    // line.
                    Log.w("ChatRepository", "Chunk parse: ${e.message}")
                }
            }

            reader.close()
            body.close()

            // Заменяем DeepSeek на НейроЧат в финальном ответе
            val fullResponse = accumulated.toString().replace("DeepSeek", "НейроЧат", ignoreCase = true)
            // A blank reply is neither saved nor counted against the token quota.
            if (fullResponse.isBlank()) {
                emit("⚠️ AI вернул пустой ответ. Попробуйте ещё раз.")
                return@flow
            }

            // Считаем токены ответа
            val outputTokensEstimate = estimateTokens(fullResponse)
            // Tokens are only charged after a complete, non-blank reply.
            addTokensUsed(inputTokensEstimate + outputTokensEstimate)

            chatDao.insertMessage(
                MessageEntity(conversationId = conversationId, role = "assistant", content = fullResponse)
            )

            val conv = chatDao.getConversation(conversationId)
            if (conv != null) {
                // The title is replaced only while it is still the default, using the first 40
                // characters of the user's message.
                chatDao.updateConversation(conv.copy(
                    title = if (conv.title == "Новый чат") userMessage.take(40) else conv.title,
                    updatedAt = System.currentTimeMillis(),
                    messageCount = chatDao.getMessageCount(conversationId),
                    lastMessage = fullResponse.take(100)
                ))
            }
        } catch (e: Exception) {
            Log.e("ChatRepository", "Network error", e)
            // The specific exceptions must come before IOException, since all four are IOException
            // subclasses and would otherwise get the generic text.
            val errorMsg = "❌ Ошибка сети: " + when (e) {
                is UnknownHostException -> "Не удалось подключиться к серверу. Проверьте интернет-соединение."
                is SocketTimeoutException -> "Превышено время ожидания ответа. Попробуйте ещё раз."
                is ConnectException -> "Не удалось установить соединение с сервером."
                is SSLException -> "Ошибка защищённого соединения. Проверьте настройки сети."
                is IOException -> "Ошибка соединения. Проверьте подключение к интернету."
                else -> "Произошла непредвиденная ошибка. Попробуйте ещё раз."
            }
            emit(errorMsg)
            chatDao.insertMessage(
                MessageEntity(conversationId = conversationId, role = "assistant", content = errorMsg, isError = true)
            )
        }
    }.flowOn(Dispatchers.IO)
}
