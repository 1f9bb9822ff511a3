package ru.evrevio.app.ui.screens.imagegen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ru.evrevio.app.EvreVioApp
import ru.evrevio.app.MainActivity
import ru.evrevio.app.TestBackend
import ru.evrevio.app.data.db.entity.ImageHistoryEntity
import ru.evrevio.app.di.AppModule

/**
 * The image generation screen through MainActivity (Home's "ГЕНЕРАЦИЯ ИЗОБРАЖЕНИЙ" card) against the backend
 * stand-in, which draws a picture from the prompt at the requested size. Premium is set only here, in the
 * stand-in's user table, and synced into the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w420dp-h2000dp-mdpi", shadows = [PdfDocumentStandIn::class]) // tall: the whole LazyColumn is composed
class ImageGenerationTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app: EvreVioApp = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun onboardingDone() {
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        TestBackend.server.lastImageRequest = null
    }

    @After
    fun close() {
        if (::scenario.isInitialized) scenario.close()
        database.close()
        // The app's tier store is one per process: leave it free for the tests that follow.
        TestBackend.device(app).tier = "free"
        runBlocking { app.chatRepository.syncUserStatus() }
    }

    /** Sets the device's tier in the stand-in, syncs it into the app, starts MainActivity and opens the screen. */
    private fun open(tier: String) {
        TestBackend.device(app).tier = tier
        assertEquals(tier, runBlocking { app.chatRepository.syncUserStatus() }?.tier)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("ГЕНЕРАЦИЯ ИЗОБРАЖЕНИЙ").performClick()
        compose.onNodeWithText("Масляная").assertExists()
    }

    // ---- finding the screen's controls (most are icons without a label) ----

    private fun top(node: SemanticsNode) = node.boundsInRoot.top
    private fun width(node: SemanticsNode) = node.boundsInRoot.width
    private fun node(text: String) = compose.onNodeWithText(text).fetchSemanticsNode()
    private fun clickables() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
    private fun onNode(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })
    private fun click(node: SemanticsNode) = onNode(node).performClick()

    private val promptField get() = compose.onNode(hasSetTextAction())
    private fun promptTop() = top(promptField.fetchSemanticsNode())
    private fun chipsTop() = top(node("Масляная"))

    /** The header row: back, then the settings (tune) button on the right. */
    private fun settingsButton() = clickables().filter { top(it) < top(clickables().first()) + 5 }.maxBy { it.boundsInRoot.left }
    /** Below the style chips: the source tile (or the picked source's close button), then the generate button. */
    private fun sourceControl() = clickables().first { top(it) > chipsTop() + 5 }
    private fun generateButton() = clickables().filter { top(it) > chipsTop() + 5 }[1]
    /** The full-width rows that react to a tap, the last of them is the history strip's header. */
    private fun historyHeader() = clickables().last { width(it) > 300 }
    private fun thumbnails() = clickables().filter { top(it) > top(historyHeader()) + 20 && width(it) in 60f..100f }
        .sortedBy { it.boundsInRoot.left }
    private fun deleteButtons() = clickables().filter { top(it) > top(historyHeader()) + 20 && width(it) < 40f }
        .sortedBy { it.boundsInRoot.left }

    private fun waitFor(timeout: Long = 20_000, condition: () -> Boolean) =
        compose.waitUntil(timeout) { compose.waitForIdle(); condition() }
    private fun exists(text: String) = compose.onAllNodes(SemanticsMatcher("text $text") { n ->
        n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true
    }, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Opens the settings sheet, picks the chips with these labels and closes it again. */
    private fun settings(vararg labels: String) {
        click(settingsButton())
        labels.forEach { compose.onNodeWithText(it).performClick() }
        Espresso.pressBack()
        waitFor { !exists("SQUARE") }
    }

    private fun generate(): String {
        click(generateButton())
        waitFor { exists("✨ Результат") }
        return resultSize()
    }

    /** The result's size label, e.g. "1920×1080". */
    private fun resultSize(): String = compose.onAllNodes(SemanticsMatcher("size") { n ->
        n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { Regex("\\d+×\\d+").matches(it.text) } == true
    }).fetchSemanticsNodes().single().config[SemanticsProperties.Text].single().text

    private val database by lazy { AppModule.provideDatabase(app) }
    private fun history() = runBlocking { database.imageHistoryDao().getHistory(40) }
    private fun historyFiles() = File(app.filesDir, "image_history").listFiles().orEmpty().map { it.name }.toSet()

    // ---- 1. free user: the premium gate ----

    @Test
    fun freeUserSeesTheGateWatchesTheAdCannotGenerateAndSubscribeOpensSubscription() {
        open("free")
        // The gate card sits between the header and the prompt: its upgrade (star) and rewarded-ad buttons.
        val (upgrade, ad) = clickables().filter { top(it) > top(settingsButton()) + 5 && top(it) < promptTop() }
        waitFor { onNode(ad).fetchSemanticsNode().config.getOrNull(SemanticsProperties.Disabled) == null }
        ShadowLog.clear()
        click(ad)
        compose.waitForIdle()
        val adLog = ShadowLog.getLogsForTag("AdManager").map { it.msg }
        assertTrue(adLog.toString(), adLog.any { "Rewarded shown" in it } && adLog.any { "Reward earned" in it })

        promptField.performTextInput("кот в космосе")
        click(generateButton())
        val premiumOnly = "Генерация изображений доступна только для подписчиков Премиум"
        waitFor { exists(premiumOnly) }
        assertNull("nothing was sent", TestBackend.server.lastImageRequest)
        // Once the message is dismissed, the next tap shows it again.
        compose.onNodeWithText("Ок").performClick()
        waitFor { !exists(premiumOnly) }
        click(generateButton())
        waitFor { exists(premiumOnly) }

        click(upgrade)
        compose.onNodeWithText("💎 Подписки").assertExists()
    }

    // ---- 2. premium user generates ----

    @Test
    fun premiumUserGeneratesWithStyleSizeAndAspectAndTheResultIsSavedToHistory() {
        open("premium")
        // No gate for a premium user: nothing between the header and the prompt.
        assertTrue(clickables().none { top(it) > top(settingsButton()) + 5 && top(it) < promptTop() })
        // An empty or blank prompt generates nothing: the button stays disabled.
        onNode(generateButton()).assertIsNotEnabled()
        promptField.performTextInput("   ")
        onNode(generateButton()).assertIsNotEnabled()

        promptField.performTextReplacement("кот в космосе")
        compose.onNodeWithText("Аниме").performClick()
        settings("FULL_HD", "LANDSCAPE")
        compose.onNodeWithText("FULL_HD").assertExists() // the header's subtitle

        assertEquals("1920×1080", generate())
        val request = TestBackend.server.lastImageRequest!!
        assertEquals("кот в космосе, Аниме", request["message"])
        assertEquals("image_generator_pro", request["model"])
        assertEquals("FullHD", request["resolution"])
        assertEquals("16:9", request["format"])
        assertEquals("image", request["gen_class"])

        waitFor { history().size == 1 }
        val row = history().single()
        assertEquals("кот в космосе, Аниме", row.prompt)
        val saved = BitmapFactory.decodeFile(row.imagePath)
        assertEquals(1920 to 1080, saved.width to saved.height)
        // The history strip appears with it.
        click(historyHeader())
        waitFor { thumbnails().size == 1 }
    }

    // ---- 3. edit mode: a source image from the content picker ----

    private fun pickSource(width: Int, height: Int) {
        val file = File(app.cacheDir, "source.png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        click(sourceControl())
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            assertEquals("image/*", request.intent.type)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        compose.waitForIdle()
    }

    @Test
    fun editModeSendsThePickedSourceAndClearingItGoesBackToGeneration() {
        open("premium")
        pickSource(300, 200)
        promptField.performTextInput("добавь луну")
        assertEquals("300×200", generate())
        val request = TestBackend.server.lastImageRequest!!
        assertEquals("image_editor_pro", request["model"])
        val sent = Base64.decode(request["data"], Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(300 to 200, sent.width to sent.height)
        assertNull(request["resolution"])
        waitFor { history().size == 1 }
        assertTrue(history().single().isEdited)

        // The source's close button clears it; the next request is a plain generation at the chosen size.
        click(sourceControl())
        compose.waitForIdle()
        assertEquals("1024×1024", generate())
        assertEquals("image_generator_pro", TestBackend.server.lastImageRequest!!["model"])
    }

    // ---- 4. fullscreen viewer ----

    @Test
    fun tappingTheResultShowsTheGeneratedImageFullscreen() {
        open("premium")
        pickSource(300, 200)
        promptField.performTextInput("закат")
        generate()
        // The result image: the first control below the "✨ Результат" row (its share button is level with it).
        val resultRow = top(node("✨ Результат"))
        click(clickables().first { top(it) > resultRow + 30 })
        compose.onNode(isDialog()).assertExists()
        // The stand-in keeps the green source and paints a disc of the prompt's colour in its middle: the viewer
        // shows that disc, not the plain green source.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val d = MessageDigest.getInstance("SHA-256").digest("закат".toByteArray())
        assertEquals(Color.rgb(d[3].toInt() and 0xff, d[4].toInt() and 0xff, d[5].toInt() and 0xff), shot.getPixel(shot.width / 2, shot.height / 2))
    }

    // ---- 5. save as PNG, JPEG and PDF ----

    @Test
    fun savingAsPngJpegAndPdfGoesThroughMediaStoreAndShowsTheMessage() {
        open("premium")
        promptField.performTextInput("горы")
        generate()
        val inserts = shadowOf(app.contentResolver).insertStatements
        for ((n, format) in listOf("PNG", "JPEG", "PDF").withIndex()) {
            compose.onNodeWithText(format).performClick()
            waitFor { inserts.size == n + 1 && exists("Сохранено в формате $format") }
        }
        assertEquals(listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Downloads.EXTERNAL_CONTENT_URI), inserts.map { it.uri })
        val values = inserts.map { it.contentValues }
        assertEquals(listOf("image/png", "image/jpeg", "application/pdf"), values.map { it.getAsString(MediaStore.MediaColumns.MIME_TYPE) })
        assertEquals(listOf("Pictures/НейроЧат AI", "Pictures/НейроЧат AI", "Download/НейроЧат AI"),
            values.map { it.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) })
        assertTrue(values.map { it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }.toString(),
            values.map { it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).substringAfterLast('.') } == listOf("png", "jpg", "pdf"))
        // The same format again: written again, and the message shows again once the first is dismissed.
        compose.onNodeWithText("Ок").performClick()
        waitFor { !exists("Сохранено в формате PDF") }
        compose.onNodeWithText("PDF").performClick()
        waitFor { inserts.size == 4 && exists("Сохранено в формате PDF") }
    }

    // ---- 6. share ----

    @Test
    fun shareSendsTheImageAsAContentUriFromTheFileProvider() {
        open("premium")
        promptField.performTextInput("море")
        generate()
        compose.onNodeWithContentDescription("Поделиться").performClick()
        compose.waitForIdle()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("ru.evrevio.app.provider", uri.authority)
        val shared = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(1024 to 1024, shared.width to shared.height)
    }

    // ---- 7. history ----

    @Test
    fun historyListsNewestFirstSelectsAndDeletesOneItemOnly() {
        open("premium")
        promptField.performTextInput("первый")
        assertEquals("1024×1024", generate())
        settings("LANDSCAPE")
        promptField.performTextReplacement("второй")
        assertEquals("1024×576", generate())
        waitFor { history().size == 2 }
        val rows = history()
        assertEquals(listOf("второй", "первый"), rows.map { it.prompt })

        // The strip's thumbnails, newest first; selecting one shows it as the result.
        click(historyHeader())
        waitFor { thumbnails().size == 2 }
        click(thumbnails()[1])
        waitFor { resultSize() == "1024×1024" }
        click(thumbnails()[0])
        waitFor { resultSize() == "1024×576" }

        // Deleting the newest removes that item, row and file only; the other stays listed and selectable.
        click(deleteButtons()[0])
        waitFor { thumbnails().size == 1 && history().size == 1 }
        assertEquals(listOf("первый"), history().map { it.prompt })
        assertFalse(File(rows[0].imagePath).exists())
        assertTrue(File(rows[1].imagePath).exists())
        click(thumbnails()[0])
        waitFor { resultSize() == "1024×1024" }
    }

    @Test
    fun historyDropsRowsWithoutFilesAndOrphanFilesAndKeepsTheNewestTwenty() {
        // Rows 1..20 with files, a newer row whose file is gone, and a file with no row.
        val dir = File(app.filesDir, "image_history").apply { mkdirs() }
        val picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        runBlocking {
            for (n in 1..21) {
                val file = File(dir, "image_$n.jpg")
                if (n <= 20) file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                database.imageHistoryDao().insert(ImageHistoryEntity(prompt = "картинка $n", imagePath = file.absolutePath, createdAt = 1_000L * n))
            }
        }
        File(dir, "orphan.jpg").outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        open("premium")
        waitFor { "orphan.jpg" !in historyFiles() && history().size == 20 }
        assertEquals((20 downTo 1).map { "картинка $it" }, history().map { it.prompt })
        click(historyHeader())
        waitFor { thumbnails().isNotEmpty() }
        click(thumbnails()[0])
        waitFor { resultSize() == "64×48" }

        // A new image goes first and the oldest row goes: 20 are kept.
        promptField.performTextInput("новая")
        generate()
        waitFor { history().firstOrNull()?.prompt == "новая" }
        assertEquals(listOf("новая") + (20 downTo 2).map { "картинка $it" }, history().map { it.prompt })
    }
}
