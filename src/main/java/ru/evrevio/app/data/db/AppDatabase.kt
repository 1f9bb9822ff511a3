/*
 * Room database over conversations, messages and image history at schema version 2. With
 * exportSchema false, no schema JSON is written. Changing any entity requires raising the version.
 */
package ru.evrevio.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.evrevio.app.data.db.dao.ChatDao
import ru.evrevio.app.data.db.dao.ImageHistoryDao
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.data.db.entity.ImageHistoryEntity
import ru.evrevio.app.data.db.entity.MessageEntity

@Database(
    entities = [ConversationEntity::class, MessageEntity::class, ImageHistoryEntity::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chatDao(): ChatDao
    abstract fun imageHistoryDao(): ImageHistoryDao
}
