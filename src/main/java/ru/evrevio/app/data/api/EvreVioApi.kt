/*
 * Retrofit interface for the backend's POST endpoints. Each suspend call sends its argument as the
 * JSON body and returns the parsed reply.
 */
package ru.evrevio.app.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.evrevio.app.data.api.model.AutoRenewRequest
import ru.evrevio.app.data.api.model.AutoRenewResponse
import ru.evrevio.app.data.api.model.DeleteAccountRequest
import ru.evrevio.app.data.api.model.DeleteAccountResponse
import ru.evrevio.app.data.api.model.UserResponse
import ru.evrevio.app.data.api.model.VkAuthCallbackRequest
import ru.evrevio.app.data.repository.VkAuthRequest
import ru.evrevio.app.data.repository.VkAuthResult

/** Paths are relative to the base URL ".../v1/" (AppModule). */
interface EvreVioApi {
    @POST("user/delete")
    suspend fun deleteAccount(@Body request: DeleteAccountRequest): DeleteAccountResponse

    @POST("user/auto-renew")
    suspend fun toggleAutoRenew(@Body request: AutoRenewRequest): AutoRenewResponse

    /**
     * Exchanges a VK authorization code for the backend's user record.
     */
    @POST("auth/vk/callback")
    suspend fun authVkCallback(@Body request: VkAuthCallbackRequest): UserResponse

    /**
     * A second VK sign-in route, with its own request and result types.
     */
    @POST("auth/vk/code")
    suspend fun authVk(@Body request: VkAuthRequest): VkAuthResult
}
