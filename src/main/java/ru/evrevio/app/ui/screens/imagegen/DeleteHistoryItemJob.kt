/*
 * Removes one history entry: the database row by id first, then the image file at its stored path
 * on the IO dispatcher. A failure in the row deletion is logged, while file errors are swallowed
 * and never reach the log.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.util.Log
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Удалить один элемент из истории
 */
fun ImageGenViewModel.deleteHistoryItem(item: ImageHistoryItem) {
    viewModelScope.launch {
        try {
            // Runs before the file step, so if it throws, the file is kept and only the log entry
            // records it.
            imageHistoryDao.deleteById(item.id)

            // Удаляем файл
            if (item.imagePath.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    try {
                        val file = File(item.imagePath)
                        if (file.exists()) {
                            file.delete()
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ImageGenVM", "Error deleting history item", e)
        }
    }
}
