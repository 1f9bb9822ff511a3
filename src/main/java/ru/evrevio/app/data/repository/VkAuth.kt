/*
 * Data classes that Gson maps to and from JSON for a VK sign-in exchange. The request sends an
 * authorization code with its redirect URI, device id and code verifier, and the result returns
 * the profile, the tier with its expiry and renewal flag, and usage. Each @SerializedName fixes
 * the snake_case key, so renaming a property leaves the JSON unchanged.
 */
package ru.evrevio.app.data.repository

import com.google.gson.annotations.SerializedName

data class VkAuthRequest(
    @SerializedName("code") val code: String,
    @SerializedName("redirect_uri") val redirectUri: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("code_verifier") val codeVerifier: String
)

data class VkAuthResult(
    @SerializedName("success") val success: Boolean,
    @SerializedName("vk_user_id") val vkUserId: String,
    @SerializedName("vk_name") val vkName: String,
    @SerializedName("vk_avatar") val vkAvatar: String,
    @SerializedName("tier") val tier: String,
    @SerializedName("tier_expires_at") val tierExpiresAt: String,
    @SerializedName("auto_renew") val autoRenew: Boolean,
    @SerializedName("usage") val usage: Usage
) {
    /**
     * Read from the nested "usage" object. Both counts are Long, so values beyond Int range still
     * parse.
     */
    data class Usage(
        @SerializedName("tokens_used_today") val tokensUsedToday: Long,
        @SerializedName("daily_limit") val dailyLimit: Long
    )
}
