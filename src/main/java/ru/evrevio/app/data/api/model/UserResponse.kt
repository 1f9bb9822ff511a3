/*
 * Wraps the user record from the server together with a success flag.
 */
package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * restored is declared optional, while user is declared non-null.
 */
data class UserResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("restored") val restored: Boolean? = null,
    @SerializedName("user") val user: UserInfo
)
