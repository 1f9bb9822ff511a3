/*
 * Body of the VK code exchange: the code and the redirect URI it was issued for, plus an optional
 * PKCE verifier and VK device id.
 */
package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

data class VkAuthCallbackRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("code") val code: String,
    @SerializedName("redirect_uri") val redirectUri: String,
    @SerializedName("code_verifier") val codeVerifier: String? = null,
    @SerializedName("vk_device_id") val vkDeviceId: String? = null
)
