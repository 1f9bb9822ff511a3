/*
 * Saves a bitmap off the main thread while tracking progress in the view model's UI state. It
 * flags saving and runs the write on the IO dispatcher. It then records a success message and
 * shows a toast on Main, or, on any exception, logs it and stores an error.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveImageCoroutine2(bitmap: Bitmap, fileName: String, viewModel: ImageGenViewModel) {
    viewModel._uiState.value = viewModel._uiState.value.copy(isSaving = true, saveSuccess = null)
    try {
        withContext(Dispatchers.IO, SaveImageCoroutine(bitmap, fileName, null, viewModel) as suspend CoroutineScope.() -> Unit)
        // For example, "jpeg" becomes "JPEG", while "webp" falls to else and becomes "WEBP".
        val displayFormat = when (fileName.lowercase()) {
            "png" -> "PNG"
            "jpg", "jpeg" -> "JPEG"
            "pdf" -> "PDF"
            else -> fileName.uppercase()
        }
        val subfolder = viewModel._uiState.value.selectedResolution.folder
        viewModel._uiState.value = viewModel._uiState.value.copy(
            isSaving = false,
            saveSuccess = "Изображение сохранено в формате $displayFormat ($subfolder)",
        )
        withContext(Dispatchers.Main) {
            SavedToastCoroutine(viewModel, displayFormat, subfolder)
        }
    } catch (e: Exception) {
        Log.e("ImageGenVM", "Save error", e)
        // saveSuccess stays null here because it was cleared before the save.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            error = "Ошибка сохранения: ${e.localizedMessage}",
            isSaving = false,
        )
    }
}
