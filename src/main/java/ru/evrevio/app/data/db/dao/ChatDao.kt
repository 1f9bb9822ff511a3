/*
 * Room DAO for conversations and their messages. Flow queries re-emit whenever their table
 * changes, while suspend queries return a single snapshot. Messages carry no foreign key, so the
 * two transactional delete methods are what remove a conversation's messages together with its
 * row.
 */
package ru.evrevio.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.data.db.entity.MessageEntity

/** Conversations come newest first, messages oldest first. */
@Dao
abstract class ChatDao {
    /**
     * Ordered by most recent update; the flow re-emits on any write to conversations.
     */
    @Query("SELECT * FROM conversations ORDER BY updatedAt DESC")
    abstract fun getAllConversations(): Flow<List<ConversationEntity>>

    /**
     * Same order, but capped; in SQLite a negative limit means no cap.
     */
    @Query("SELECT * FROM conversations ORDER BY updatedAt DESC LIMIT :limit")
    abstract fun getRecentConversations(limit: Int): Flow<List<ConversationEntity>>

    /**
     * Substring match on title or lastMessage, where % and _ in the query act as wildcards. An
     * empty query becomes '%%' and matches every conversation. SQLite's LIKE ignores case only for
     * ASCII letters.
     */
    @Query("SELECT * FROM conversations WHERE title LIKE '%' || :query || '%' OR lastMessage LIKE '%' || :query || '%' ORDER BY updatedAt DESC")
    abstract fun searchConversations(query: String): Flow<List<ConversationEntity>>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM conversations WHERE id = :id")
    abstract suspend fun getConversation(id: Long): ConversationEntity?

    @Query("SELECT * FROM conversations WHERE mode = :mode AND messageCount = 0 AND createdAt >= :since ORDER BY createdAt DESC LIMIT 1")
    abstract suspend fun getRecentEmptyConversation(since: Long, mode: String): ConversationEntity?

    @Insert
    abstract suspend fun insertConversation(conversation: ConversationEntity): Long

    /**
     * Matches by primary key id, so an unknown id changes nothing.
     */
    @Update
    abstract suspend fun updateConversation(conversation: ConversationEntity)

    /** Deletes the conversation with its messages. */
    @Transaction
    open suspend fun deleteConversationById(id: Long) {
        // Both deletes share one transaction, so a failure in either rolls back both.
        deleteMessagesOf(id)
        deleteConversationRow(id)
    }

    /**
     * Protected, so callers reach it only through the transactional wrapper above.
     */
    @Query("DELETE FROM messages WHERE conversationId = :conversationId")
    protected abstract suspend fun deleteMessagesOf(conversationId: Long)

    @Query("DELETE FROM conversations WHERE id = :id")
    protected abstract suspend fun deleteConversationRow(id: Long)

    /** Deletes every conversation with its messages. */
    @Transaction
    open suspend fun deleteAllConversations() {
        // Same pairing as for a single conversation: both tables are emptied together or not at
        // all.
        deleteAllMessages()
        deleteAllConversationRows()
    }

    @Query("DELETE FROM messages")
    protected abstract suspend fun deleteAllMessages()

    @Query("DELETE FROM conversations")
    protected abstract suspend fun deleteAllConversationRows()

    /**
     * Ties on timestamp fall back to id. Two messages saved in the same millisecond therefore keep
     * their insertion order.
     */
    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY timestamp ASC, id ASC")
    abstract fun getMessages(conversationId: Long): Flow<List<MessageEntity>>

    /**
     * Same order as getMessages, but as a one-time list.
     */
    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY timestamp ASC, id ASC")
    abstract suspend fun getMessagesList(conversationId: Long): List<MessageEntity>

    /**
     * Counts actual rows and does not read the conversation's stored messageCount.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE conversationId = :conversationId")
    abstract suspend fun getMessageCount(conversationId: Long): Int

    /**
     * Returns the generated row id of the new message.
     */
    @Insert
    abstract suspend fun insertMessage(message: MessageEntity): Long

    @Update
    abstract suspend fun updateMessage(message: MessageEntity)

    /**
     * Rewrites only the content column; an unknown id updates no row.
     */
    @Query("UPDATE messages SET content = :content WHERE id = :id")
    abstract suspend fun updateMessageContent(id: Long, content: String)

    /**
     * Only the message row is removed; the conversation's messageCount and lastMessage are left as
     * they are.
     */
    @Query("DELETE FROM messages WHERE id = :id")
    abstract suspend fun deleteMessage(id: Long)
}
