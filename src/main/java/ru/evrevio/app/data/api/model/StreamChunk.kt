package ru.evrevio.app.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Чанк стриминга
 */
data class StreamChunk(
    @SerializedName("id") val id: String,
    @SerializedName("choices") val choices: List<Choice>
)
