package ru.evrevio.app.data.repository

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ru.evrevio.app.data.api.model.UserInfo

@Singleton
class ChatRepository @Inject constructor(
    private val okHttpClient: OkHttpClient
) {

    companion object {
        private const val TAG = "ChatRepository"
        private const val BASE_URL = "https://api.assistant.example/v1"
        private const val ADMIN_KEY = "YOUR_API_KEY"
    }

    suspend fun canSendMessage(): UsageLimitResult {
        resetIfNewDay()
        val tier = getCurrentTier()
        val messagesUsed = getMessagesUsedToday()
        val tokensUsed = getTokensUsedToday()

        if (messagesUsed >= tier.messagesPerDay) {
            return UsageLimitResult.MessageLimitReached(
                messagesUsedToday = messagesUsed,
                messagesLimitToday = tier.messagesPerDay
            )
        }

        if (tokensUsed >= tier.tokensPerDay) {
            return UsageLimitResult.TokenLimitReached(
                tokensUsedToday = tokensUsed,
                tokensLimitToday = tier.tokensPerDay
            )
        }

        return UsageLimitResult.Allowed(
            messagesRemainingToday = tier.messagesPerDay - messagesUsed,
            tokensRemainingToday = tier.tokensPerDay - tokensUsed
        )
    }

    fun canUseProModel(): Boolean {
        return isPremiumUser()
    }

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
}
