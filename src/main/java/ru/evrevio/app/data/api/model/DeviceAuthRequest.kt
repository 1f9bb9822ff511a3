package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

// Запрос: вход по device_id
data class DeviceAuthRequest(
    @SerializedName("device_id") val deviceId: String
)
