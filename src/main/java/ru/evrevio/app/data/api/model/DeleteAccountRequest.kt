/*
 * Body and reply of account deletion; the device id is required and the user id is optional.
 */
package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("user_id") val userId: String? = null
)

data class DeleteAccountResponse(
    @SerializedName("success") val success: Boolean
)
