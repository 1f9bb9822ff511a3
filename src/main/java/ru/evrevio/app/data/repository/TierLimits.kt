/*
 * Holds one tier's daily limits, reply size, context length and model.
 */
package ru.evrevio.app.data.repository

data class TierLimits(
    val messagesPerDay: Int,
    val tokensPerDay: Int,
    val maxTokensPerResponse: Int,
    val contextMessages: Int,
    val model: String
)
