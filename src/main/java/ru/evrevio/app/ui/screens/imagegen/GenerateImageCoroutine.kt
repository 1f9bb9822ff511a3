/*
 * Runs one image generation and reports every stage through the view model's `_uiState`. It marks
 * the state as generating, runs `GenerateImageRequest` on the IO dispatcher, and then either
 * publishes the result or sets an error message. A result smaller than the selected target size is
 * resized first, then passed to `saveToHistory`, and the returned item becomes the selected
 * history entry. Each path ends with `isGenerating` back to false, including the null-bitmap and
 * exception paths.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateImageCoroutine(
    private val viewModel: ImageGenViewModel,
    private val prompt: String,
    private val sourceBitmap: Bitmap?,
    private val addToHistory: Boolean,
) {
    suspend fun run() {
        // Clears the previous result, error and selection before any work starts, so the screen
        // shows only the progress state while the request runs.
        viewModel._uiState.value = viewModel._uiState.value.copy(isGenerating = true, error = null, generatedBitmap = null, generatedImageBitmap = null, selectedHistoryItem = null)

        try {
            // The blocking request runs on the IO dispatcher; the state writes after it happen
            // back on the caller's context.
            val bitmap = withContext(Dispatchers.IO) {
                GenerateImageRequest(viewModel, prompt, sourceBitmap, addToHistory).run()
            }
            if (bitmap != null) {
                val (targetW, targetH) = viewModel.calculateTargetDimensions(
                    viewModel._uiState.value.selectedResolution,
                    viewModel._uiState.value.selectedAspectRatio
                )
                // Scales only when the bitmap is smaller than the target on either side, and then
                // to exactly the target size, ignoring its own ratio. For example, 1024x768
                // against a 1024x1024 target becomes 1024x1024; 2048x2048 is kept as is.
                val scaled = if (bitmap.width >= targetW && bitmap.height >= targetH) {
                    bitmap
                } else {
                    Bitmap.createScaledBitmap(bitmap, targetW, targetH, true)
                }
                Log.d("ImageGenVM", "Result bitmap: ${bitmap.width}x${bitmap.height} → scaled to ${scaled.width}x${scaled.height}")

                var imageBitmap = scaled.asImageBitmap()

                val item = viewModel.saveToHistory(prompt, scaled, addToHistory)
                // History keeps its first 19 entries and appends the new item last, so it holds at
                // most 20. For example, 25 entries become 19 + 1 = 20.
                viewModel._uiState.value = viewModel._uiState.value.let { state ->
                    state.copy(
                        isGenerating = false,
                        generatedBitmap = scaled,
                        generatedImageBitmap = imageBitmap,
                        history = (state.history.take(19) + listOf(item)),
                        selectedHistoryItem = item,
                        saveResult = null,
                        saveError = null,
                    )
                }
            } else {
                // A null bitmap is not an exception, so it gets its own user-facing message asking
                // for a different prompt.
                viewModel._uiState.value =
                    viewModel._uiState.value.copy(isGenerating = false, error = "Не удалось декодировать изображение. Попробуйте другой промпт.")
            }
        } catch (e: Exception) {
            Log.e("ImageGenVM", "Generate error", e)
            // Falls back to a fixed connection hint when the exception has no localized message.
            viewModel._uiState.value =
                viewModel._uiState.value.copy(isGenerating = false, error = "Ошибка: ${e.localizedMessage ?: "Проверьте подключение к интернету"}")
        }
    }
}
