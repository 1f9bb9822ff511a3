/*
 * One past generation result: the image as a Bitmap and as an ImageBitmap, with its prompt, file
 * path and two timestamp strings.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap

data class ImageHistoryItem(
    val id: Long,
    val prompt: String,
    val bitmap: Bitmap,
    val imageBitmap: ImageBitmap,
    val isEdited: Boolean,
    val imagePath: String,
    val timestamp: String,
    val fullTimestamp: String,
)
