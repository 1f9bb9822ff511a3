package ru.evrevio.app.data.repository

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import ru.evrevio.app.data.db.dao.ChatDao
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.data.db.entity.MessageEntity

@Singleton
class ChatRepository @Inject constructor(
    private val chatDao: ChatDao,
    @ApplicationContext private val context: Context
) {

    companion object {
        val KEY_TOKENS_USED_TODAY = intPreferencesKey("tokens_used_today")
        val KEY_MESSAGES_SENT_TODAY = intPreferencesKey("messages_sent_today")
        val KEY_LAST_RESET_DATE = stringPreferencesKey("last_reset_date")
    }

    /**
     * Force reset daily counters.
     */
    suspend fun resetDailyCounters() {
        val dataStore = context.getTokenDataStore()
        // All three keys are written in one atomic edit, so readers never see zeroed counters with
        // the old reset date.
        dataStore.edit { preferences ->
            preferences[KEY_TOKENS_USED_TODAY] = 0
            preferences[KEY_MESSAGES_SENT_TODAY] = 0
            preferences[KEY_LAST_RESET_DATE] = getTodayString()
        }
        Log.d("ChatRepository", "Daily counters manually reset")
    }

    suspend fun saveLastUsedMode(modelName: String) {
        val dataStore = context.getTokenDataStore()
        dataStore.edit { it[KEY_LAST_USED_MODEL] = modelName }
    }

    suspend fun savePartialResponse(conversationId: Long, text: String) {
        val message = MessageEntity(
            conversationId = conversationId,
            role = "assistant",
            content = text
        )
        chatDao.insertMessage(message)
        
        // If no conversation has this id, the message is still inserted, but no conversation
        // summary is updated.
        val conversation = chatDao.getConversation(conversationId)
        if (conversation != null) {
            chatDao.updateConversation(
                conversation.copy(
                    lastUpdated = System.currentTimeMillis(),
                    messageCount = chatDao.getMessageCount(conversationId),
                    lastMessage = text.take(100)
                )
            )
        }
    }

    fun searchConversations(query: String): Flow<List<ConversationEntity>> = chatDao.searchConversations(query)
}
