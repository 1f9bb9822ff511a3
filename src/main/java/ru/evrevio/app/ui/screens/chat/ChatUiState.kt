package ru.evrevio.app.ui.screens.chat

import ru.evrevio.app.data.db.entity.MessageEntity
import ru.evrevio.app.data.repository.UsageStats

/**
 * Immutable snapshot of the chat screen; each update builds a new instance through copy instead of
 * changing fields. isDraft marks a new chat that gets its database row on the first send.
 */
data class ChatUiState(
    val conversationId: Long,
    val mode: String,
    val title: String,
    val messages: List<MessageEntity>,
    val currentResponse: String,
    val isLoading: Boolean,
    val isStreaming: Boolean,
    val error: String?,
    val usage: UsageStats,
    val canSend: Boolean,
    val isOffline: Boolean,
    val isDraft: Boolean = false,
)
