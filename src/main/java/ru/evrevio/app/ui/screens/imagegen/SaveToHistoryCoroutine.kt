/*
 * Writes a bitmap as a JPEG into an image_history folder under the app files directory, records
 * its path in the history table, trims the table and removes leftover files, then builds the
 * in-memory item the UI shows.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.evrevio.app.data.db.entity.ImageHistoryEntity

suspend fun saveToHistory(viewModel: ImageGenViewModel, prompt: String, bitmap: Bitmap, isGenerated: Boolean): ImageHistoryItem {
    val dir = File(viewModel.application.filesDir, "image_history").apply { mkdirs() }
    val file = File(dir, "img_${System.currentTimeMillis()}.jpg")
    // Quality 90 on the 0–100 JPEG scale; use closes the stream even if compression throws.
    file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) }

    val filePath = file.absolutePath
    val dbId = viewModel.imageHistoryDao.insert(
        ImageHistoryEntity(prompt = prompt, imagePath = filePath, isGenerated = isGenerated)
    )
    // The trim runs after the insert and before cleanOrphanFiles, so the new row is already
    // counted and the cleanup sees the trimmed table.
    viewModel.imageHistoryDao.trimToSize(20)
    viewModel.cleanOrphanFiles()

    Log.d("ImageGenVM", "Saved to history: id=$dbId, file=${file.name}")
    // Both labels come from the clock at return time: HH:mm gives a 24-hour time, and the full
    // label adds day.month.year in front.
    return ImageHistoryItem(
        id = dbId,
        prompt = prompt,
        bitmap = bitmap,
        imageBitmap = bitmap.asImageBitmap(),
        isGenerated = isGenerated,
        filePath = filePath,
        timeLabel = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()),
        fullTimeLabel = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date()),
    )
}
