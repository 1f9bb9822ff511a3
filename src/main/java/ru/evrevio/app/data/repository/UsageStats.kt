/*
 * Holds used and allowed counts for messages and tokens. Progress is 0 when a limit is zero or
 * negative, and the remaining counts never drop below zero.
 */
package ru.evrevio.app.data.repository

data class UsageStats(
    val messagesUsed: Int,
    val messagesLimit: Int,
    val tokensUsed: Int,
    val tokensLimit: Int
) {
    val messageProgress: Float get() = if (messagesLimit > 0) messagesUsed.toFloat() / messagesLimit else 0f
    val messagesRemaining: Int get() = (messagesLimit - messagesUsed).coerceAtLeast(0)
    val tokenProgress: Float get() = if (tokensLimit > 0) tokensUsed.toFloat() / tokensLimit else 0f
    val tokensRemaining: Int get() = (tokensLimit - tokensUsed).coerceAtLeast(0)
}
