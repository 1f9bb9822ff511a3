/*
 * Turns a text prompt, and optionally a picked source image, into a generated image and keeps one
 * immutable state object in a StateFlow that every action replaces with a modified copy.
 * generateImage serializes a request object with toByteArray, posts it over OkHttp, parses the
 * reply with parseFrom, decodes the returned bytes to a Bitmap, scales it in generate mode,
 * publishes it and then records it in history. History entries pair a JPEG under filesDir with a
 * DAO row. At creation the rows are loaded first, and then files that no recent row references are
 * swept away. The shown image can then be exported as PNG, JPEG or PDF to shared storage, or sent
 * through a share chooser.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.FileProvider
import androidx.core.graphics.scale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evrevio.app.BuildConfig
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.data.db.dao.ImageHistoryDao
import ru.evrevio.app.data.db.entity.ImageHistoryEntity
import ru.evrevio.app.data.repository.ChatRepository

/**
 * ViewModel для генерации изображений
 */
@HiltViewModel
class ImageGenViewModel @Inject constructor(
    private val repository: ChatRepository,
    private val okHttpClient: OkHttpClient,
    private val imageHistoryDao: ImageHistoryDao,
    private val application: Application,
    val adManager: AdManager
) : ViewModel() {

    /**
     * MAX_HISTORY_SIZE caps the DB query, the trim after each insert and the in-memory list alike.
     * HISTORY_DIR is the folder under filesDir that holds the history JPEGs and that the orphan
     * sweep scans. MAX_SOURCE_IMAGE_SIZE is the longest edge in pixels that an image sent for
     * editing may have.
     */
    companion object {
        private const val TAG = "ImageGenVM"
        private const val MAX_HISTORY_SIZE = 20
        private const val HISTORY_DIR = "image_history"
        private const val MAX_SOURCE_IMAGE_SIZE = 1024 // Максимальный размер исходного изображения
    }

    /**
     * Every mutator reads the current value and writes a copy with a few fields changed, so fields
     * it does not name keep their values. The UI only sees the read-only uiState.
     */
    private val _uiState = MutableStateFlow(ImageGenUiState())
    val uiState: StateFlow<ImageGenUiState> = _uiState.asStateFlow()

    init {
        // Загружаем историю из БД при старте
        viewModelScope.launch {
            // These run in sequence inside one coroutine. Loading deletes rows whose file is
            // missing before the sweep reads the rows, so the sweep sees the cleaned table.
            loadHistoryFromDb()
            cleanOrphanFiles()
        }
    }

    fun updatePrompt(newPrompt: String) {
        _uiState.value = _uiState.value.copy(prompt = newPrompt)
    }

    fun setAspectRatio(ratio: AspectRatio) {
        _uiState.value = _uiState.value.copy(selectedAspectRatio = ratio)
    }

    fun setResolution(resolution: ImageResolution) {
        _uiState.value = _uiState.value.copy(selectedResolution = resolution)
    }

    /**
     * Рассчитывает финальные размеры изображения
     */
    private fun calculateTargetDimensions(resolution: ImageResolution, aspectRatio: AspectRatio): Pair<Int, Int> {
        // Longest edge in pixels for each resolution. The shorter edge comes from the aspect ratio
        // below.
        val maxDimension = when (resolution) {
            ImageResolution.SD -> 1024
            ImageResolution.FULL_HD -> 1920
            ImageResolution.QHD -> 2560
            ImageResolution.FOUR_K -> 3840
        }

        val widthRatio = aspectRatio.widthRatio
        val heightRatio = aspectRatio.heightRatio
        
        val width: Int
        val height: Int

        // The longer side takes maxDimension, and multiplying before the integer division keeps
        // precision. For example, FULL_HD at 16:9 gives 1920 × (1920*9/16 = 1080), 9:16 gives 1080
        // × 1920, and SD at 4:3 gives 1024 × 768. A square ratio takes this first branch and
        // yields maxDimension on both sides.
        if (widthRatio >= heightRatio) {
            // Широкие или квадратные: ограничиваем по ширине
            width = maxDimension
            height = maxDimension * heightRatio / widthRatio
        } else {
            // Вертикальные: ограничиваем по высоте
            height = maxDimension
            width = maxDimension * widthRatio / heightRatio
        }

        return Pair(width, height)
    }

    /**
     * Масштабирует Bitmap до целевых размеров
     */
    private fun scaleToTarget(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // Resizes to exactly the given width and height without regard to the bitmap's own
        // proportions, so a server image of another shape is stretched to fit.
        return bitmap.scale(targetWidth, targetHeight)
    }

    /**
     * Генерация изображения
     */
    fun generateImage() {
        // A blank prompt after trimming returns without touching state. The trimmed text is what
        // gets sent and stored in history.
        val prompt = _uiState.value.prompt.trim()

        if (prompt.isBlank()) {
            return
        }

        // Проверяем статус Premium
        if (!repository.isPremiumUser()) {
            // A non-premium user only gets an error message, and no request is made.
            _uiState.value = _uiState.value.copy(
                error = "Генерация изображений доступна только для подписчиков Премиум"
            )
            return
        }

        // The source is captured before launching, so edit mode for this run is fixed here even if
        // the source is cleared while the request is in flight.
        val sourceBitmap = _uiState.value.sourceImageBitmap
        val isEditMode = sourceBitmap != null

        viewModelScope.launch {
            // isGenerating is set and any old error is cleared at the start. Every exit path below
            // resets isGenerating, either on success or in the catch.
            _uiState.value = _uiState.value.copy(isGenerating = true, error = null)

            try {
                // Подготовка запроса
                val requestBuilder = GenerateRequest.newBuilder()
                    .setSource("EvreVio.CloudApp.Android")
                    .setMessage(prompt)
                    .setRequestId(UUID.randomUUID().toString())
                    .setGenClass("image")

                // Edit mode sends the editor model plus the image as Base64 in data, with no
                // resolution or format. Generate mode sends the labels of the currently selected
                // resolution and aspect ratio instead.
                if (isEditMode) {
                    // Для редактирования отправляем исходное изображение в data
                    // И используем модель для редактирования
                    requestBuilder.model = "image_editor_pro"
                    
                    // isEditMode is true only when sourceBitmap was non-null, so the non-null
                    // assertion holds here.
                    val base64Image = bitmapToBase64(sourceBitmap!!)
                    requestBuilder.data = base64Image
                } else {
                    // Для генерации используем выбранное разрешение и формат
                    requestBuilder.model = "image_generator_pro"
                    requestBuilder.resolution = _uiState.value.selectedResolution.label
                    requestBuilder.format = _uiState.value.selectedAspectRatio.label
                }

                val request = requestBuilder.build()

                // Выполнение запроса напрямую через OkHttp
                val serverUrl = BuildConfig.SERVER_URL.ifEmpty { "http://10.0.2.2:5001" }
                // The serialized request bytes go out as an octet-stream POST to the image
                // endpoint, and the access key travels in a header.
                val httpRequest = Request.Builder()
                    .url("$serverUrl/generate/image")
                    .addHeader("X-Access-Key", BuildConfig.CLIENT_ACCESS_KEY)
                    .post(request.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull()))
                    .build()

                // execute() blocks, so it runs on the IO dispatcher while this coroutine suspends
                // on await.
                val deferredResponse = viewModelScope.async(Dispatchers.IO) {
                    okHttpClient.newCall(httpRequest).execute()
                }

                // Ждём ответ с timeout 5 минут
                val response = try {
                    // 300000 ms is five minutes. The timeout becomes a plain Exception carrying a
                    // user-facing message, so the shared catch shows it like any other failure.
                    withTimeout(300000) {
                        deferredResponse.await()
                    }
                } catch (e: TimeoutCancellationException) {
                    throw Exception("Генерация заняла слишком много времени, попробуйте позже")
                }
                
                // For a non-2xx status the response is closed before throwing, and the status code
                // goes into the message.
                if (!response.isSuccessful) {
                    response.close()
                    throw Exception("Ошибка сервера: ${response.code}")
                }

                // Парсим ответ
                val responseBody = response.body?.bytes()
                val generateResponse = GenerateResponse.parseFrom(responseBody)

                // An error text from the server wins over everything else, even if image data is
                // present.
                if (generateResponse.errorMessage.isNotEmpty()) {
                    throw Exception(generateResponse.errorMessage)
                }

                if (generateResponse.imageData.isEmpty) {
                    throw Exception("Сервер не вернул данные изображения")
                }

                // Конвертируем байты в Bitmap
                val bitmapOptions = BitmapFactory.Options().apply {
                    // The decode is asked for 32-bit ARGB so that later scaling and compression
                    // work on full-colour pixels.
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                val imageBytes = generateResponse.imageData.toByteArray()
                val rawBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, bitmapOptions)

                // decodeByteArray returns null rather than throwing when the bytes are not an
                // image it can read, so that case is turned into an exception here.
                if (rawBitmap == null) {
                    throw Exception("Не удалось декодировать изображение")
                }

                // Масштабирование до целевых размеров (только в режиме генерации)
                val finalBitmap = if (!isEditMode) {
                    val (targetWidth, targetHeight) = calculateTargetDimensions(
                        _uiState.value.selectedResolution,
                        _uiState.value.selectedAspectRatio
                    )
                    scaleToTarget(rawBitmap, targetWidth, targetHeight)
                } else {
                    rawBitmap
                }

                // selectedHistoryItem is cleared, so deleting a history item afterwards does not
                // blank out this freshly generated image.
                _uiState.value = _uiState.value.copy(
                    isGenerating = false,
                    generatedBitmap = finalBitmap,
                    generatedImageBitmap = finalBitmap.asImageBitmap(),
                    selectedHistoryItem = null,
                    error = null
                )

                // Сохраняем в историю (БД + Файл)
                saveToHistory(prompt, finalBitmap, isEditMode)

            } catch (e: Exception) {
                // Exceptions without a message fall back to a generic text.
                _uiState.value = _uiState.value.copy(
                    isGenerating = false,
                    error = e.message ?: "Ошибка при генерации изображения"
                )
            }
        }
    }

    /**
     * Установить выбранное изображение как источник для редактирования
     */
    fun setSourceImage(uri: Uri) {
        viewModelScope.launch {
            try {
                // If the resolver gives a null stream, decodeStream returns null, and then the
                // state stays unchanged with no error shown.
                val inputStream = application.contentResolver.openInputStream(uri)
                val originalBitmap = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()

                if (originalBitmap != null) {
                    // Масштабируем, если слишком большое
                    val scaledBitmap = if (originalBitmap.width > MAX_SOURCE_IMAGE_SIZE || originalBitmap.height > MAX_SOURCE_IMAGE_SIZE) {
                        val ratio = originalBitmap.width.toFloat() / originalBitmap.height
                        val finalWidth = if (ratio > 1) MAX_SOURCE_IMAGE_SIZE else (MAX_SOURCE_IMAGE_SIZE * ratio).toInt()
                        val finalHeight = if (ratio > 1) (MAX_SOURCE_IMAGE_SIZE / ratio).toInt() else MAX_SOURCE_IMAGE_SIZE
                        originalBitmap.scale(finalWidth, finalHeight)
                    } else {
                        originalBitmap
                    }

                    // The Bitmap is kept for the request and the ImageBitmap for the preview.
                    // Having a source here is what switches generateImage into edit mode.
                    _uiState.value = _uiState.value.copy(
                        sourceImageBitmap = scaledBitmap,
                        sourceImagePreview = scaledBitmap.asImageBitmap()
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = "Не удалось загрузить изображение: ${e.message}")
            }
        }
    }

    /**
     * Очистить исходное изображение
     */
    fun clearSourceImage() {
        // With both fields null, the next generateImage call runs in generate mode again.
        _uiState.value = _uiState.value.copy(
            sourceImageBitmap = null,
            sourceImagePreview = null
        )
    }

    /**
     * Открыть/закрыть историю
     */
    fun toggleHistory() {
        _uiState.value = _uiState.value.copy(isHistoryExpanded = !_uiState.value.isHistoryExpanded)
    }

    /**
     * Удалить элемент из истории
     */
    fun deleteHistoryItem(item: ImageHistoryItem) {
        // The DB row and the file are deleted in a coroutine, while the state update below runs
        // immediately, before those deletions finish.
        viewModelScope.launch {
            // 1. Удаляем из БД
            imageHistoryDao.deleteById(item.id)
            
            // 2. Удаляем файл (если путь не пустой)
            if (item.imagePath.isNotEmpty()) {
                try {
                    // File.delete returns false instead of throwing when the file is already gone,
                    // so the catch only covers failures such as denied access.
                    File(item.imagePath).delete()
                } catch (e: Exception) {
                    Log.e(TAG, "Error deleting file: ${e.message}")
                }
            }
        }

        // 3. Удаляем из UI
        val currentHistory = _uiState.value.history
        // Items are removed by id. If the deleted item is the one on display, the bitmap, the
        // ImageBitmap and the selection are all reset together.
        val updatedHistory = currentHistory.filter { it.id != item.id }
        
        // Обновляем UI
        _uiState.value = _uiState.value.copy(
            history = updatedHistory,
            // Если удалили текущее выбранное изображение - сбрасываем его
            generatedBitmap = if (_uiState.value.selectedHistoryItem?.id == item.id) null else _uiState.value.generatedBitmap,
            generatedImageBitmap = if (_uiState.value.selectedHistoryItem?.id == item.id) null else _uiState.value.generatedImageBitmap,
            selectedHistoryItem = if (_uiState.value.selectedHistoryItem?.id == item.id) null else _uiState.value.selectedHistoryItem
        )
    }

    /**
     * Выбрать изображение из истории
     */
    fun selectHistoryItem(item: ImageHistoryItem) {
        // Shows the stored bitmap directly without decoding it again. Recording the selection lets
        // a later delete of this item clear the display.
        _uiState.value = _uiState.value.copy(
            generatedBitmap = item.bitmap,
            generatedImageBitmap = item.imageBitmap,
            selectedHistoryItem = item
        )
    }

    /**
     * Сохранить изображение
     */
    fun saveImage(format: String) {
        // With no image on display there is nothing to save, so the call does nothing.
        val bitmap = _uiState.value.generatedBitmap ?: return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)

            try {
                // The format is matched case-insensitively. Each helper writes synchronously
                // inside this coroutine, and any exception it throws reaches the catch below.
                when (format.uppercase()) {
                    "PNG" -> saveAsPng(bitmap)
                    "JPEG" -> saveAsJpeg(bitmap)
                    "PDF" -> saveAsPdf(bitmap)
                }

                // The success text repeats the format string exactly as the caller passed it.
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    saveSuccess = "Сохранено в формате $format"
                )

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    error = "Ошибка сохранения: ${e.message}"
                )
            }
        }
    }

    /**
     * Поделиться изображением
     */
    fun shareImage() {
        // Shares whatever image is currently on display, either freshly generated or picked from
        // history.
        val bitmap = _uiState.value.generatedBitmap ?: return

        viewModelScope.launch {
            try {
                // Сохраняем во временную папку
                val cacheDir = application.cacheDir
                // The image is written into a cache subfolder that is created if needed, under a
                // timestamped name, as a quality-90 JPEG.
                val file = File(File(cacheDir, "shared_images").apply { mkdirs() }, "image_${System.currentTimeMillis()}.jpg")
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }

                // The authority must match a FileProvider that is declared with a path covering
                // this cache folder. Otherwise getUriForFile throws, and the catch silently drops
                // the share.
                val uri = FileProvider.getUriForFile(
                    application,
                    "${application.packageName}.provider",
                    file
                )

                // Создаем Intent для шаринга
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The read grant lets the receiving app open the content URI without holding
                    // storage permission.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                val chooser = Intent.createChooser(shareIntent, "Поделиться изображением")
                // NEW_TASK is required because the chooser is started from the Application context
                // rather than from an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.startActivity(chooser)

            } catch (e: Exception) {
                // Игнорируем ошибки шаринга
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun clearSaveSuccess() {
        _uiState.value = _uiState.value.copy(
            saveSuccess = null
        )
    }

    /**
     * Проверка доступности Premium для генерации изображений
     */
    fun isPremiumUser(): Boolean = repository.isPremiumUser()

    /**
     * Загрузить историю из БД и файлов
     */
    private suspend fun loadHistoryFromDb() {
        try {
            // Only up to MAX_HISTORY_SIZE rows are read. Files and decoding are handled on IO
            // below.
            val entities = imageHistoryDao.getHistory(MAX_HISTORY_SIZE)
            
            val items = withContext(Dispatchers.IO) {
                entities.mapNotNull { entity ->
                    val file = File(entity.imagePath)
                    // A row whose file no longer exists is deleted from the DB. A file that exists
                    // but fails to decode is skipped, and its row is kept.
                    if (file.exists()) {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            ImageHistoryItem(
                                id = entity.id,
                                imagePath = entity.imagePath,
                                prompt = entity.prompt,
                                bitmap = bitmap,
                                imageBitmap = bitmap.asImageBitmap(),
                                timestamp = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(entity.createdAt)),
                                fullTimestamp = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(entity.createdAt)),
                                isEdited = entity.isEdited
                            )
                        } else {
                            null // Пропускаем если не удалось декодировать
                        }
                    } else {
                        // Файла нет - удаляем запись из БД (синхронизация)
                        imageHistoryDao.deleteById(entity.id)
                        null
                    }
                }
            }
            
            // Replaces the whole history list. On an exception, the list keeps its previous value
            // and the error is only logged.
            _uiState.value = _uiState.value.copy(history = items)
            Log.d(TAG, "Loaded ${items.size} history items from DB")
            
        } catch (e: Exception) {
            Log.e(TAG, "Error loading history", e)
        }
    }

    /**
     * Очистка старых файлов без записей в БД
     */
    private suspend fun cleanOrphanFiles() {
        try {
            // Twice the cap is read, so files of rows slightly beyond the visible limit survive. A
            // file is kept only when its absolute path equals a stored imagePath, which
            // saveToHistory writes as an absolute path.
            val entities = imageHistoryDao.getHistory(MAX_HISTORY_SIZE * 2) // С запасом
            val validPaths = entities.map { it.imagePath }.toSet()
            
            val historyDir = File(application.filesDir, HISTORY_DIR)
            // listFiles returns null when the folder does not exist yet, and then nothing is
            // scanned.
            historyDir.listFiles()?.forEach { file ->
                if (file.absolutePath !in validPaths) {
                    file.delete()
                    Log.d(TAG, "Cleaned orphan file: ${file.name}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning orphan files", e)
        }
    }

    /**
     * Сохранить изображение в историю
     */
    private suspend fun saveToHistory(prompt: String, bitmap: Bitmap, isEditMode: Boolean) = withContext(Dispatchers.IO) {
        // The whole body runs on the IO dispatcher, and any failure is only logged, so a history
        // problem never reaches the error in the UI.
        try {
            val historyDir = File(application.filesDir, HISTORY_DIR)
            historyDir.mkdirs()
            
            // 1. Сохраняем файл
            val fileName = "image_${System.currentTimeMillis()}.jpg"
            val file = File(historyDir, fileName)
            // The file is written as a quality-90 JPEG under filesDir before the row exists, so a
            // failed insert leaves a file without a row, which the startup sweep removes.
            file.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            
            // 2. Сохраняем запись в БД
            val entity = ImageHistoryEntity(
                imagePath = file.absolutePath,
                prompt = prompt,
                isEdited = isEditMode
            )
            // The generated row id becomes the item id, which is what deleteHistoryItem uses to
            // target the row. Only path, prompt and the edit flag are passed, so createdAt comes
            // from the entity as constructed. Rows removed by the trim that follows keep their
            // files until the next sweep at startup.
            val id = imageHistoryDao.insert(entity)
            
            // 3. Очищаем старые записи (оставляем MAX_HISTORY_SIZE)
            imageHistoryDao.trimToSize(MAX_HISTORY_SIZE)
            
            // 4. Обновляем UI - добавляем запись
            val newItem = ImageHistoryItem(
                id = id,
                imagePath = file.absolutePath,
                prompt = prompt,
                bitmap = bitmap,
                imageBitmap = bitmap.asImageBitmap(),
                timestamp = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(entity.createdAt)),
                fullTimestamp = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(entity.createdAt)),
                isEdited = isEditMode
            )
            
            // The new item is prepended and the list is cut to MAX_HISTORY_SIZE, so the in-memory
            // list matches the size of the trimmed table.
            val updatedHistory = listOf(newItem) + _uiState.value.history
            _uiState.value = _uiState.value.copy(
                history = updatedHistory.take(MAX_HISTORY_SIZE)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error saving to history", e)
        }
    }

    /**
     * Конвертировать Bitmap в Base64 строку
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        // Ограничиваем размер для передачи
        // Same scaling rule as in setSourceImage. A source picked there is already within the cap
        // and passes through unchanged.
        val finalBitmap = if (bitmap.width > MAX_SOURCE_IMAGE_SIZE || bitmap.height > MAX_SOURCE_IMAGE_SIZE) {
            val ratio = bitmap.width.toFloat() / bitmap.height
            val targetWidth = if (ratio > 1) MAX_SOURCE_IMAGE_SIZE else (MAX_SOURCE_IMAGE_SIZE * ratio).toInt()
            val targetHeight = if (ratio > 1) (MAX_SOURCE_IMAGE_SIZE / ratio).toInt() else MAX_SOURCE_IMAGE_SIZE
            bitmap.scale(targetWidth, targetHeight)
        } else {
            bitmap
        }
        
        // The image is compressed as a quality-85 JPEG, then Base64 with NO_WRAP makes one string
        // without line breaks for the request field.
        val outputStream = ByteArrayOutputStream()
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
        val bytes = outputStream.toByteArray()
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * On Android Q and later, a MediaStore row is inserted under a Pictures subfolder and the
     * image is streamed into it. If the insert or openOutputStream returns null, nothing is
     * written and no error is raised. Older versions write straight into the public Pictures
     * folder. PNG ignores the quality value, since it is lossless.
     */
    private fun saveAsPng(bitmap: Bitmap) {
        val filename = "EvreVioAI_${System.currentTimeMillis()}.png"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/НейроЧат AI")
            }

            val uri = application.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            uri?.let {
                application.contentResolver.openOutputStream(it)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
        } else {
            val picturesDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "НейроЧат AI"
            )
            picturesDir.mkdirs()
            val file = File(picturesDir, filename)

            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
    }

    /**
     * Follows the same paths as saveAsPng, but writes a JPEG at quality 100 with the image/jpeg
     * MIME type.
     */
    private fun saveAsJpeg(bitmap: Bitmap) {
        val filename = "EvreVioAI_${System.currentTimeMillis()}.jpg"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/НейроЧат AI")
            }

            val uri = application.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            uri?.let {
                application.contentResolver.openOutputStream(it)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
            }
        } else {
            val picturesDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "НейроЧат AI"
            )
            picturesDir.mkdirs()
            val file = File(picturesDir, filename)

            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        }
    }

    private fun saveAsPdf(bitmap: Bitmap) {
        val filename = "EvreVioAI_${System.currentTimeMillis()}.pdf"
        val pdfDocument = PdfDocument()

        // One page sized to the bitmap's pixel dimensions, numbered 1, with the bitmap drawn
        // unscaled at the top-left corner.
        val pageInfo = PdfDocument.PageInfo.Builder(
            bitmap.width,
            bitmap.height,
            1
        ).create()

        val page = pdfDocument.startPage(pageInfo)
        page.canvas.drawBitmap(bitmap, 0f, 0f, null)
        pdfDocument.finishPage(page)

        // A PDF goes into the Downloads collection and folder rather than into Pictures, and the
        // MediaStore and direct-file branches are split by version as in the image savers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/НейроЧат AI")
            }

            val uri = application.contentResolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                contentValues
            )

            uri?.let {
                application.contentResolver.openOutputStream(it)?.use { out ->
                    pdfDocument.writeTo(out)
                }
            }
        } else {
            val downloadsDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "НейроЧат AI"
            )
            downloadsDir.mkdirs()
            val file = File(downloadsDir, filename)

            FileOutputStream(file).use { out ->
                pdfDocument.writeTo(out)
            }
        }

        // The document is closed after writing in either branch, which releases the page it holds.
        pdfDocument.close()
    }
}
