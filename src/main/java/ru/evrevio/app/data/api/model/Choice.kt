package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/** One choice of a streaming chunk: its delta carries the next piece of text. */
data class Choice(
    @SerializedName("index") val index: Int,
    @SerializedName("delta") val delta: Delta? = null,
    @SerializedName("finish_reason") val finishReason: String? = null
) {
    data class Delta(@SerializedName("content") val content: String? = null)
}
