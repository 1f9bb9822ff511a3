/*
 * Body and reply of the auto-renew toggle, mapped to snake_case JSON keys.
 */
package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * enabled carries the requested auto-renew state.
 */
data class AutoRenewRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("enabled") val enabled: Boolean
)

/**
 * autoRenew reports the state the server ended with.
 */
data class AutoRenewResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("auto_renew") val autoRenew: Boolean
)
