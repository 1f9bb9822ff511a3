/*
 * Exchanges a VK ID authorization code for a user on the server and, on success, stores the
 * returned tier and VK profile locally through updateLocalTier. Every outcome except coroutine
 * cancellation comes back as a Result: a false success flag, an HTTP error or any other exception
 * becomes a failure.
 */
package ru.evrevio.app.data.repository

import android.util.Log
import org.json.JSONObject
import ru.evrevio.app.data.api.model.UserInfo
import ru.evrevio.app.data.api.model.VkAuthCallbackRequest

/**
 * Отправить code и code_verifier на сервер для входа через VK ID.
 *
 * @param vkDeviceId необязательный идентификатор устройства VK.
 */
internal suspend fun ChatRepository.loginWithVkCodeRequest(
    code: String,
    redirectUri: String,
    codeVerifier: String? = null,
    vkDeviceId: String? = null
): Result<UserInfo> {
    return try {
        Log.d("ChatRepository", "loginWithVkCode: code=${code.take(15)}..., redirectUri=$redirectUri, hasVerifier=${codeVerifier != null}, hasVkDeviceId=${vkDeviceId != null}")
        val request = VkAuthCallbackRequest(getDeviceId(), code, redirectUri, codeVerifier, vkDeviceId)
        Log.d("ChatRepository", "loginWithVkCode: sending request to server...")
        val response = api.authVkCallback(request)
        Log.d("ChatRepository", "loginWithVkCode: response.success=${response.success}")
        if (response.success) {
            val user = response.user
            updateLocalTier(
                user.tier,
                user.tierExpiresAt,
                user.vkName,
                user.vkUserId,
                user.vkAvatar,
                user.autoRenew
            )
            Result.success(user)
        } else {
            Result.failure(Exception("Сервер вернул success=false"))
        }
    } catch (e: retrofit2.HttpException) {
        // Reading the error body consumes its stream, so it is read once here and reused; "нет
        // тела" stands in when there is none.
        val body = e.response()?.errorBody()?.string() ?: "нет тела"
        Log.e("ChatRepository", "loginWithVkCode HTTP ${e.code()}: $body", e)
        // Сервер обычно присылает текст ошибки в поле "error"
        val errorMsg = try {
            // A JSON body such as {"error":"bad code"} yields "bad code"; anything unparsable or
            // lacking that field keeps the raw body.
            JSONObject(body).optString("error", body)
        } catch (_: Exception) { body }
        Result.failure(Exception(errorMsg))
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Caught before the generic Exception branch so cancellation propagates instead of turning
        // into a failure Result.
        throw e
    } catch (e: Exception) {
        Log.e("ChatRepository", "loginWithVkCode error: ${e.message}", e)
        Result.failure(e)
    }
}
