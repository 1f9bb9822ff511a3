package ru.evrevio.app.data.repository

import android.util.Log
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
import ru.evrevio.app.data.db.entity.MessageEntity
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient
) {
    /** Продолжить обрезанный ответ: стриминг, с сохранением в существующее сообщение */
    suspend fun continueResponse(
        conversationId: Long,
        mode: String,
        partialMessageId: Long,
        partialContent: String
    ): Flow<String> = flow {
        val tier = getCurrentTier()
        val dbMessages = chatDao.getMessagesList(conversationId)

        // With no stored messages the flow completes without emitting anything, not even the
        // partial text.
        if (dbMessages.isEmpty()) return@flow

        val language = getResponseLanguage()
        val style = getResponseStyle()
        // Unknown modes fall back to the "assistant" prompt; if that key is also absent, the !!
        // throws.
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

        // Stored system rows are skipped because a fresh system prompt is already first. takeLast
        // still counts them, so with contextMessages = 10 and one system row among the last ten,
        // only 9 are sent.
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
            "ChatRepository",
            "Continue response using model: $selectedModel, partial length: ${partialContent.length}"
        )

        val requestBody = JSONObject().apply {
            put("model", selectedModel)
            put("messages", messagesArray)
            put("stream", true)
            put("max_tokens", tier.maxTokensPerResponse)
            put("temperature", 0.7)
        }

        // Выдаём частичный контент сразу
        emit(partialContent)

        // The partial text has already been emitted, so the caller always sees it, even if the
        // request fails.
        try {
            val request = Request.Builder()
                .url("https://api.assistant-backend.example/v1/chat/completions")
                .addHeader("Authorization", "Bearer YOUR_API_KEY")
                .addHeader("Content-Type", "application/json")
                .post(requestBody.toString().toRequestBody("application/json".toMediaType()))
                .build()

            val response = okHttpClient.newCall(request).execute()

            if (response.isSuccessful) {
                // A null body ends the flow after the partial emission, and nothing is saved.
                val body = response.body ?: return@flow
                val reader = BufferedReader(InputStreamReader(body.source().inputStream()))
                var line: String?
                val accumulated = StringBuilder()

                while (reader.readLine().also { line = it } != null) {
                    // Server-sent events: only "data: " lines carry payload, and "[DONE]" ends the
                    // stream early.
                    if (line?.startsWith("data: ") == true) {
                        val data = line!!.removePrefix("data: ").trim()
                        if (data == "[DONE]") break
                        try {
                            val json = JSONObject(data)
                            val choices = json.optJSONArray("choices") ?: continue
                            if (choices.length() == 0) continue
                            val delta = choices.getJSONObject(0)
                                .optJSONObject("delta") ?: continue
                            // A null or absent content in a delta counts as empty and emits
                            // nothing.
                            val content =
                                if (delta.has("content") && !delta.isNull("content")) delta.getString(
                                    "content"
                                ) else ""
                            if (content.isNotEmpty()) {
                                accumulated.append(content)
                                // Подменяем упоминания модели названием ассистента
                                val cleaned = (partialContent + accumulated.toString())
                                    .replace("DeepSeek", "Собеседник", ignoreCase = true)
                                emit(cleaned)
                            }
                        } catch (e: Exception) {
                            // A malformed chunk is logged and skipped, and the stream goes on.
                            Log.w("ChatRepository", "Chunk parse: ${e.message}")
                        }
                    }
                }

                reader.close()
                body.close()

                val fullContent = (partialContent + accumulated.toString())
                    .replace("DeepSeek", "Собеседник", ignoreCase = true)

                // A non-blank partial with no new text still saves the row, and only the new text
                // is counted toward tokens.
                if (fullContent.isNotBlank()) {
                    // Засчитываем токены за продолжение
                    addTokensUsed(estimateTokens(accumulated.toString()))
                    // Сохраняем полный контент
                    val existing = chatDao.getMessagesList(conversationId).find { it.id == partialMessageId }
                    // If the partial message is gone, the text is stored as a new assistant
                    // message.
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
                    // The count is re-read after a possible insert, and the preview keeps the
                    // first 100 characters.
                    val conv = chatDao.getConversation(conversationId)
                    if (conv != null) {
                        chatDao.updateConversation(
                            conv.copy(
                                updatedAt = System.currentTimeMillis(),
                                messageCount = chatDao.getMessageCount(conversationId).toInt(),
                                preview = fullContent.take(100)
                            )
                        )
                    }
                }
            } else {
                Log.e("ChatRepository", "API ${response.code}")
                // On a non-2xx response nothing is saved, and the warning is only emitted.
                emit(partialContent + "\n\n⚠️ Не удалось продолжить. Попробуйте ещё раз.")
                response.close()
            }
        } catch (e: Exception) {
            Log.e("ChatRepository", "Continue error", e)
            emit(
                partialContent + "\n\n❌ Ошибка: ${
                    e.localizedMessage ?: "Проверьте подключение"
                }"
            )
        }
    }.flowOn(Dispatchers.IO)

}
