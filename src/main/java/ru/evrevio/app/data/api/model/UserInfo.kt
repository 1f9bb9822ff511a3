/*
 * Describes one user account as the server sends it, with keys mapped by Gson from snake_case.
 */
package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only deviceId has no default; when built in Kotlin code, tier falls back to "free" and autoRenew
 * to false.
 */
data class UserInfo(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("vk_user_id") val vkUserId: String? = null,
    @SerializedName("vk_name") val vkName: String? = null,
    @SerializedName("vk_avatar") val vkAvatar: String? = null,
    @SerializedName("tier") val tier: String = "free",
    @SerializedName("tier_expires_at") val tierExpiresAt: String? = null,  // Когда истекает тариф
    @SerializedName("auto_renew") val autoRenew: Boolean = false
)
