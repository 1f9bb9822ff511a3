package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Запрос активации промокода
 */
data class PromoActivateRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("code") val code: String
)
