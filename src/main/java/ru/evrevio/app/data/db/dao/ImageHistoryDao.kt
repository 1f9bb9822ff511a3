/*
 * Room access to saved generated images, ordered newest first by createdAt.
 */
package ru.evrevio.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.evrevio.app.data.db.entity.ImageHistoryEntity

@Dao
interface ImageHistoryDao {
    @Insert
    suspend fun insert(entity: ImageHistoryEntity): Long

    @Query("DELETE FROM image_history WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Keeps the keepCount newest rows and deletes the rest. For example, 25 rows with keepCount 20
     * loses the 5 oldest, and keepCount 0 empties the table.
     */
    @Query("DELETE FROM image_history WHERE id NOT IN (SELECT id FROM image_history ORDER BY createdAt DESC LIMIT :keepCount)")
    suspend fun trimToSize(keepCount: Int)

    @Query("SELECT * FROM image_history ORDER BY createdAt DESC LIMIT :limit")
    suspend fun getHistory(limit: Int): List<ImageHistoryEntity>

    @Query("SELECT COUNT(*) FROM image_history")
    suspend fun getCount(): Int
}
