/*
 * Turns stored image-history records into displayable items by decoding each saved file into a
 * bitmap, keeping input order. Any record whose file is missing is deleted from the database, so
 * each call also prunes the history.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.evrevio.app.data.db.entity.ImageHistoryEntity

internal class LoadHistoryImagesAction(
    private val items: List<ImageHistoryEntity>,
    private val model: ImageGenViewModel
) {
    suspend operator fun invoke(): List<ImageHistoryItem> {
        val loaded = mutableListOf<ImageHistoryItem>()

        items.forEach { entity ->
            val file = File(entity.imagePath)
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                // A null bitmap means the file exists but could not be decoded; that record is
                // skipped yet left in the database.
                if (bitmap != null) {
                    // Keeps the Android bitmap and its Compose wrapper, plus a short HH:mm time
                    // and a full day-month-year label built from the createdAt milliseconds in the
                    // device locale.
                    loaded += ImageHistoryItem(
                        id = entity.id,
                        prompt = entity.prompt,
                        bitmap = bitmap,
                        imageBitmap = bitmap.asImageBitmap(),
                        isEdited = entity.isEdited,
                        filePath = entity.imagePath,
                        timestamp = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(entity.createdAt)),
                        fullTimestamp = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(entity.createdAt))
                    )
                }
            } else {
                // The image file is gone, so its history record is dropped
                model.imageHistoryDao.deleteById(entity.id)
            }
        }

        return loaded
    }
}
