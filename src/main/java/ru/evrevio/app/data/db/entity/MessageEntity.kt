/*
 * One chat message. conversationId is indexed for per-chat queries but has no foreign key, so
 * messages survive unless they are deleted explicitly.
 */
package ru.evrevio.app.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "messages", indices = [Index("conversationId")])
data class MessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val conversationId: Long,
    val role: String,
    val content: String,
    val isError: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
)
