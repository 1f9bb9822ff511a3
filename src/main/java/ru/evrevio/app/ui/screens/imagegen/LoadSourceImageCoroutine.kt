/*
 * Runs LoadBitmapCoroutine on the IO dispatcher, then stores a non-null result in the view model's
 * state twice, as the Bitmap and as a Compose ImageBitmap preview. Any exception on the way is
 * logged and turned into an error message in that state instead.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.net.Uri
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers

suspend fun loadSourceImage(
    `$viewModel`: ImageGenViewModel,
    uri: Uri,
) {
    try {
        val bitmap = kotlinx.coroutines.withContext(Dispatchers.IO) {
            LoadBitmapCoroutine(`$viewModel`, uri)
        }
    // A null result leaves the state unchanged and sets no error.
    if (bitmap != null) {
            android.util.Log.d("ImageGenVM", "Source image loaded: ${bitmap.width}x${bitmap.height}")
            `$viewModel`._uiState.value = `$viewModel`._uiState.value.copy(
                sourceImageBitmap = bitmap,
                sourceImagePreview = bitmap.asImageBitmap(),
            )
        }
  }catch(e:Exception){
            android.util.Log.e("ImageGenVM", "Error loading source image", e)
            `$viewModel`._uiState.value = `$viewModel`._uiState.value.copy(
                error = ("Ошибка загрузки изображения: " + e.localizedMessage),
            )
        }
}
