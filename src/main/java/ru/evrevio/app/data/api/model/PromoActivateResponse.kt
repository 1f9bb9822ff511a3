package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Ответ на активацию промокода
 */
data class PromoActivateResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("tier") val tier: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("duration_days") val durationDays: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null
)
