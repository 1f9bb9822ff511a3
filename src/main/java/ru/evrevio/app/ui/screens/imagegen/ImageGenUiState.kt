/*
 * An immutable snapshot of the image-generation screen, with the prompt, progress flags, result,
 * error and save message, history, source image and chosen output options. Defaults give an empty
 * prompt, no result or error, generation disabled, SD resolution and a square ratio.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap

data class ImageGenUiState(
    val prompt: String = "",
    val isGenerating: Boolean = false,
    val generatedBitmap: Bitmap? = null,
    val generatedImageBitmap: ImageBitmap? = null,
    val error: String? = null,
    val isSaving: Boolean = false,
    val saveSuccess: String? = null,
    val canGenerate: Boolean = false,
    val history: List<ImageHistoryItem> = emptyList(),
    val isHistoryExpanded: Boolean = false,
    val selectedHistoryItem: ImageHistoryItem? = null,
    val sourceImageBitmap: Bitmap? = null,
    val sourceImagePreview: ImageBitmap? = null,
    val selectedResolution: ImageResolution = ImageResolution.SD,
    val selectedAspectRatio: AspectRatio = AspectRatio.SQUARE,
)
