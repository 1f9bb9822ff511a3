package ru.evrevio.app.data.repository

/** Результат проверки лимита. */
sealed class UsageLimitResult {
    /**
     * Check passed; carries how many messages and tokens are still left.
     */
    data class Allowed(val messagesRemaining: Int, val tokensRemaining: Int) : UsageLimitResult()
    /** Лимит сообщений исчерпан. */
    data class MessageLimitReached(val used: Int, val limit: Int) : UsageLimitResult()
    /** Лимит токенов исчерпан. */
    data class TokenLimitReached(val used: Int, val limit: Int) : UsageLimitResult()
}
