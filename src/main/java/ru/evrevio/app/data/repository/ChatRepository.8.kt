package ru.evrevio.app.data.repository

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import java.io.BufferedReader
import java.io.InputStreamReader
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

@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    private val okHttpClient: OkHttpClient
) {

    // Streams a new assistant reply for the conversation: sends the history to the AI service,
    // emits the partial answer as it arrives, then stores the final message and updates the conversation.
    suspend fun regenerateResponse(conversationId: Long, mode: String): Flow<String> = flow {
        val tier = getCurrentTier()
        val messages = chatDao.getMessagesList(conversationId)
        // An empty conversation completes without emitting anything and sends no request.
        if (messages.isEmpty()) return@flow

        val lang = getResponseLanguage()
        val style = getResponseStyle()
        // An unknown mode falls back to the "assistant" prompt. This runs before the try, so if
        // that key is also missing, the exception reaches the collector.
        val systemPrompt = getSystemPrompts(lang, style)[mode] ?: getSystemPrompts(lang, style)["assistant"]!!

        val messagesArray = JSONArray().apply {
            put(JSONObject().apply { put("role", "system"); put("content", systemPrompt) })
            // System-role entries from history are skipped, so fewer than contextMessages may be
            // sent, and the prompt built above is the only system message.
            messages.takeLast(tier.contextMessages).forEach {
                if (it.role != "system") put(JSONObject().apply { put("role", it.role); put("content", it.content) })
            }
        }

        val selectedModel = getSelectedModel()

        Log.d("ChatRepository", "Regenerate using model: $selectedModel")

        val bodyJson = JSONObject().apply {
            put("model", selectedModel)
            put("messages", messagesArray)
            put("stream", true)
            put("max_tokens", tier.maxTokensPerResponse)
            put("temperature", 0.7)
        }

        // The estimate uses the same last contextMessages window, including any skipped system
        // entries, plus the system prompt.
        val estimatedInputTokens = messages.takeLast(tier.contextMessages).sumOf { estimateTokens(it.content) } + estimateTokens(systemPrompt)

        try {
            val request = Request.Builder()
                .url("https://api.assistant.example/v1/chat/completions")
                .addHeader("Authorization", "Bearer YOUR_API_KEY")
                .addHeader("Content-Type", "application/json")
                .post(bodyJson.toString().toRequestBody("application/json".toMediaType()))
                .build()

            // execute() and readLine() block, so flowOn(Dispatchers.IO) keeps them off the
            // collector's thread.
            val response = okHttpClient.newCall(request).execute()
            val code = response.code
            val responseBody = response.body

            if (!response.isSuccessful) {
                val errorBody = responseBody?.string() ?: ""
                Log.e("ChatRepository", "API $code: $errorBody")
                emit("Ошибка сервера: $code")
                response.close()
                return@flow
            }

            if (responseBody == null) return@flow

            val reader = BufferedReader(InputStreamReader(responseBody.byteStream()))
            val fullContent = StringBuilder()
            while (true) {
                val line = reader.readLine() ?: break
                if (line.startsWith("data: ")) {
                    val jsonStr = line.removePrefix("data: ").trim()
                    // The stream ends with the "[DONE]" marker
                    if (jsonStr == "[DONE]") break
                    // A malformed chunk is logged and skipped, and the stream goes on.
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
                                    // Each emission carries the whole reply so far, not just the
                                    // new piece, so collectors should replace the text rather than
                                    // append it. The replacement runs on the full text, so a name
                                    // split across chunks is still caught.
                                    emit(fullContent.toString().replace("DeepSeek", "Ассистент", ignoreCase = true))
                                }
                            }
                        }
                    } catch (e: Exception) { Log.w("ChatRepository", "Chunk parse: ${e.message}") }
                }
            }
            reader.close(); responseBody.close()

            val content = fullContent.toString().replace("DeepSeek", "Ассистент", ignoreCase = true)
            // A blank reply is neither stored nor counted toward usage.
            if (content.isBlank()) {
                emit("⚠️ AI вернул пустой ответ. Попробуйте ещё раз.")
                return@flow
            }

            addMessageSent()
            addTokensUsed(estimatedInputTokens + estimateTokens(content))

            chatDao.insertMessage(MessageEntity(conversationId = conversationId, role = "assistant", content = content))
            val conversation = chatDao.getConversation(conversationId)
            conversation?.let {
                // The count is read after the insert, so it includes the new reply.
                chatDao.updateConversation(it.copy(updatedAt = System.currentTimeMillis(), messageCount = chatDao.getMessageCount(conversationId), lastMessage = content.take(100)))
            }
        } catch (e: Exception) {
            Log.e("ChatRepository", "Regenerate error", e)
            emit("❌ Ошибка: ${e.localizedMessage ?: "Проверьте подключение"}")
        }
    }.flowOn(Dispatchers.IO)

}
