/*
 * Saves the bitmap through SaveSharedImageCoroutine on the IO dispatcher to get a uri, then opens
 * a system chooser with a JPEG send intent that carries that uri and a caption. A failure at any
 * step is logged and becomes an error message in the view model's state.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers

suspend fun shareImage(
    `$viewModel`: ImageGenViewModel,
    bitmap: Bitmap,
) {
    try {
        val uri = kotlinx.coroutines.withContext(Dispatchers.IO) {
            SaveSharedImageCoroutine(`$viewModel`, bitmap)
        }
    val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(
                android.content.Intent.EXTRA_STREAM,
                uri as android.os.Parcelable?,
            )
            putExtra(
                android.content.Intent.EXTRA_TEXT,
                "Создано в НейроЧат AI ✨ — Nano Banano Pro",
            )
            // The read grant lets the receiving app open the attached uri.
            addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val chooser = android.content.Intent.createChooser(shareIntent, "Поделиться изображением").apply {
            // The chooser is started from the application context rather than an Activity, which
            // requires FLAG_ACTIVITY_NEW_TASK.
            addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        `$viewModel`.application
            .startActivity(chooser)
  }catch(e:Exception){
            android.util.Log.e("ImageGenVM", "Share error", e)
            `$viewModel`._uiState.value = `$viewModel`._uiState.value.copy(
                error = ("Ошибка при отправке: " + e.localizedMessage),
            )
        }
}
