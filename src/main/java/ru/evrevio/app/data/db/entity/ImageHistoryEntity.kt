package ru.evrevio.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Columns as created by AppModule's MIGRATION_1_2. */
@Entity(tableName = "image_history")
data class ImageHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val prompt: String,
    val imagePath: String,
    val isEdited: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
