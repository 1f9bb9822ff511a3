/*
 * Builds a JSON request from the prompt, the resolution in the view model's UI state and an
 * optional source bitmap. It posts that request with the shared OkHttp client on the IO dispatcher
 * and turns the reply into a Bitmap. The reply may carry the image inline as base64, or as a URL
 * that a second call downloads. With neither, or with no body, the result is null. A non-success
 * status logs the error body and throws, and isEdit changes only the log text.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Отправить запрос на генерацию или редактирование изображения
 */
suspend fun ImageGenViewModel.requestImage(
    prompt: String,
    sourceImage: Bitmap?,
    isEdit: Boolean
): Bitmap? = withContext(Dispatchers.IO) {
    val json = JSONObject()
    json.put("model", "nano-banano-pro")
    json.put("prompt", prompt)
    // Size is sent as width, "x", height; for example, a resolution of 1024 by 768 gives
    // "1024x768".
    json.put("size", "${_uiState.value.resolution.width}x${_uiState.value.resolution.height}")
    json.put("n", 1)
    if (sourceImage != null) {
        // Without a source bitmap the key is left out rather than sent as null.
        json.put("source_image", bitmapToBase64(sourceImage))
    }

    val request = Request.Builder()
        .url("https://api.imagegen.example/v1/image/generate")
        .addHeader("Authorization", "Bearer YOUR_API_KEY")
        .addHeader("Content-Type", "application/json")
        .post(json.toString().toRequestBody("application/json".toMediaType()))
        .build()

    Log.d("ImageGenVM", "Sending ${if (isEdit) "edit" else "generate"} request")
    // execute() blocks the calling thread, which is why the whole body runs under Dispatchers.IO.
    val response = okHttpClient.newCall(request).execute()
    val code = response.code
    Log.d("ImageGenVM", "Response code: $code")

    if (response.isSuccessful) {
        val responseBody = response.body?.string()
        Log.d("ImageGenVM", "Response body length: ${responseBody?.length ?: 0}")
        var bitmap: Bitmap? = null
        if (responseBody != null) {
            val result = JSONObject(responseBody)
            // optString falls back to the given default for a missing key, so the emptiness checks
            // below choose the branch: base64 first, then URL.
            val imageBase64 = result.optString("image_base64", "")
            val imageUrl = result.optString("image_url", "")
            if (imageBase64.isNotEmpty()) {
                Log.d("ImageGenVM", "Got base64 image, length: ${imageBase64.length}")
                val decodedBytes = Base64.decode(imageBase64, Base64.DEFAULT)
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                    inSampleSize = 1
                }
                // decodeByteArray returns null for bytes it cannot decode, so a malformed image
                // yields null instead of throwing.
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size, options)
            } else if (imageUrl.isNotEmpty()) {
                Log.d("ImageGenVM", "Got image URL: $imageUrl")
                // Изображение отдано ссылкой — скачиваем его отдельным запросом
                val imageRequest = Request.Builder()
                    .url(imageUrl)
                    .build()
                val imageBytes = okHttpClient.newCall(imageRequest).execute().body?.bytes()
                if (imageBytes != null) {
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                        inSampleSize = 1
                    }
                    bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
                }
            } else {
                Log.e("ImageGenVM", "No image data in response: $responseBody")
            }
        }
        return@withContext bitmap
    }

    val errorBody = response.body?.string() ?: ""
    Log.e("ImageGenVM", "Error: $code - $errorBody")
    // Callers must catch this. The message holds only the status code, and the body goes to the
    // log.
    throw Exception("Ошибка сервера: $code")
}
