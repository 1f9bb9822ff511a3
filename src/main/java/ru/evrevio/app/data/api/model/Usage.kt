/*
 * Token counts reported for a request, mapped by Gson from snake_case JSON keys.
 */
package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

data class Usage(
    @SerializedName("prompt_tokens") val promptTokens: Int,
    @SerializedName("completion_tokens") val completionTokens: Int,
    @SerializedName("total_tokens") val totalTokens: Int
)
