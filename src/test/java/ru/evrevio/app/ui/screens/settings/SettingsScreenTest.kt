/*
 * Drives the Settings screen through MainActivity, with native graphics so the theme test can read
 * real pixels of the background. Each test opens Settings from Home, changes a setting through the
 * UI, then checks the stored value through app.chatRepository or the theme DataStore. For
 * language, style and model it also sends a chat message and checks the backend's reply, which
 * echoes those values. defaults() runs both before and after each test because the DataStores last
 * for the whole process, and premium() edits the backend row and repeats the status sync so the
 * app sees a paid tier without a relaunch.
 */
package ru.evrevio.app.ui.screens.settings

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.theme.AppColors
import app.settings.theme.ThemeSettings.darkThemeKey
import app.settings.theme.ThemeSettings.themeDataStore
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.evrevio.app.EvreVioApp
import ru.evrevio.app.MainActivity
import ru.evrevio.app.TestBackend
import ru.evrevio.app.waitWithLooper
import stub.backend.User

/** The Settings screen's jobs, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class SettingsScreenTest {
    companion object {
        /**
         * Evaluated only for its side effect: the first access to TestBackend.server happens here,
         * once per class.
         */
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var app: EvreVioApp
    private lateinit var device: User
    /**
     * A getter rather than a stored val: an initialiser would read the lateinit app when the class
     * is built, before setUp assigns it, and throw.
     */
    private val repository get() = app.chatRepository

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // commit() stores the flag synchronously, so MainActivity opens on Home.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        device = TestBackend.device(app)
        // Run here as well as after each test, so the first test of the class also starts from
        // known values.
        defaults()
    }

    /** The DataStores are one per process: each test starts, and leaves the next class, dark, free, with the defaults. */
    @After
    fun defaults() = runBlocking {
        // Only the backend row goes back to free here; the local tier follows the next status
        // sync.
        device.tier = "free"
        device.tierExpiresAt = null
        // Dark is the start state the theme test expects.
        app.themeDataStore.edit { it[darkThemeKey] = true }
        repository.logoutVk()
        repository.resetDailyCounters()
        repository.setCustomModeEnabled(false)
        repository.setResponseLanguage("ru")
        repository.setResponseStyle("detailed")
        repository.setSelectedModel("deepseek-chat")
        repository.setModeOrder(emptyList())
    }

    /** The start-up sync, run again now that the device has an id and the test has set its row. */
    private fun premium(expiresAt: String? = null) = runBlocking {
        device.tier = "premium"
        device.tierExpiresAt = expiresAt
        // runBlocking waits for the sync to finish, so the next UI check already sees the paid
        // tier locally.
        repository.syncUserStatus()
    }

    private fun openSettings(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            // The gear on Home is found by content description; the title with the same text
            // confirms Settings opened.
            compose.onNodeWithContentDescription("Настройки").performClick()
            compose.onNodeWithText("Настройки").assertExists()
        }

    private fun row(text: String): SemanticsNodeInteraction {
        // Rows off screen are not in the semantics tree until scrolled into view, so the one
        // scrollable list is scrolled to the first node containing the text; substring matching
        // lets a row's label match while its current value shares the node.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
        return compose.onNode(hasText(text, substring = true))
    }

    /**
     * Matches the toggleable node beside an exact label, so after the theme switch it is found
     * again under its new label.
     */
    private fun switchBy(label: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(label)))

    /** The colour drawn at the left edge, half-way down: the screen's background there. */
    private fun background(scenario: ActivityScenario<MainActivity>): Int {
        // Lets the recomposition with the new colours finish before drawing.
        compose.waitForIdle()
        var pixel = 0
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            // Draws the whole decor view into a bitmap; with native graphics mode the bitmap holds
            // the real rendered colours.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Read on the main thread inside onActivity and handed out through the captured
            // variable.
            pixel = bitmap.getPixel(2, root.height / 2)
        }
        return pixel
    }

    /**
     * Polls until at least one node matches.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitWithLooper { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Opens a chat from Home, sends [text] and returns the text of the reply, once it shows [expected]. */
    private fun sendFromHome(text: String, expected: String): String {
        // The Ассистент card on Home opens a chat.
        compose.onNodeWithText("Ассистент").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Отправить").performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(expected, substring = true))
        // Takes the first node containing the expected text and joins its Text entries with line
        // breaks, since one node can hold several pieces of text; the result doubles as the
        // failure message.
        return compose.onAllNodes(hasText(expected, substring = true)).onFirst().fetchSemanticsNode()
            .config[SemanticsProperties.Text].joinToString("\n") { it.text }
    }

    @Test
    fun themeSwitchRepaintsTheWholeAppAndStaysAfterARestart() {
        openSettings().use { scenario ->
            assertEquals(AppColors.darkBackground.toArgb(), background(scenario))
            // The switch's label names the current theme, so turning dark off relabels it.
            switchBy("Тёмная тема").assertIsOn().performClick()
            waitFor(hasText("Светлая тема"))
            switchBy("Светлая тема").assertIsOff()
            assertEquals(AppColors.lightBackground.toArgb(), background(scenario))
            // The DataStore now holds false for the dark-theme key.
            assertEquals(false, runBlocking { app.themeDataStore.data.first()[darkThemeKey] })
            compose.onNodeWithContentDescription("Назад").performClick()
            // Home, after going back, uses the light background too.
            assertEquals(AppColors.lightBackground.toArgb(), background(scenario))
        }
        // A second launch reads the stored value, so the light theme survives a restart.
        openSettings().use { scenario ->
            assertEquals(AppColors.lightBackground.toArgb(), background(scenario))
            switchBy("Светлая тема").assertIsOff()
        }
    }

    @Test
    fun customModeIsStoredAndHomeShowsTheReorderableGrid() {
        openSettings().use {
            switchBy("Кастомный режим AI").assertIsOff().performClick()
            // The stored flag is read below only once the switch shows on, so the write has been
            // made.
            waitFor(isToggleable() and isOn() and hasAnySibling(hasText("Кастомный режим AI")))
            assertEquals(true, runBlocking { repository.isCustomModeEnabled() })
            compose.onNodeWithContentDescription("Назад").performClick()
            // The draggable grid's cards sit right in the Home list (the plain grid is a list of its own).
            val card = hasText("Ассистент", substring = true) and hasClickAction() and hasParent(hasScrollAction())
            // Found only when the card's direct parent is the scrollable Home list.
            waitFor(card)
        }
    }

    @Test
    fun responseLanguageAndStyleAreStoredShownAndSentWithTheNextMessage() {
        openSettings().use {
            row("Язык ответов").performClick()
            compose.onNodeWithText("English").performClick()
            row("Стиль ответов").performClick()
            compose.onNodeWithText("Краткий").performClick()
            // Waits until the style row shows the new value, so both choices are stored before the
            // checks.
            waitFor(hasText("Краткий", substring = true) and hasText("Стиль ответов", substring = true))
            // The language row shows its stored value next to its label.
            row("Язык ответов").assert(hasText("English", substring = true))
            // The stored codes for the chosen options.
            assertEquals("en" to "concise", runBlocking { repository.getResponseLanguage() to repository.getResponseStyle() })
            compose.onNodeWithContentDescription("Назад").performClick()
            // The backend's reply echoes the language and style sent with the message in this
            // bracketed form.
            val reply = sendFromHome("Hello there", "[lang: en; style: concise]")
            assertTrue(reply, reply.contains("[lang: en; style: concise]"))
        }
    }

    @Test
    fun freeUserPicksTheFreeModelAndALockedPremiumModelLeadsToTheSubscription() {
        openSettings().use {
            row("Модель AI").performClick()
            // For a free tier the premium model carries the locked mark.
            compose.onNode(hasText("Gemini 3.1 Pro", substring = true)).assert(hasContentDescription("Заблокировано"))
            // The free model is picked by its description text; the dialog closes on selection.
            compose.onNode(hasText("Быстрая и универсальная модель", substring = true)).performClick()
            compose.onNodeWithText("Выберите модель AI").assertDoesNotExist()
            // The row now shows the free model's name.
            row("Модель AI").assert(hasText("НейроЧат AI", substring = true)).performClick()
            // Tapping a locked model opens subscriptions instead of selecting it.
            compose.onNode(hasText("Gemini 3.1 Pro", substring = true)).performClick()
            compose.onNodeWithText("💎 Подписки", substring = true).assertExists()
            // The stored model stays the one defaults() set.
            assertEquals("deepseek-chat", runBlocking { repository.getSelectedModel() })
        }
    }

    @Test
    fun premiumUserPicksAPremiumModelAndTheNextMessageUsesIt() {
        // Called before opening Settings, so the model list opens already unlocked.
        premium()
        openSettings().use {
            row("Модель AI").performClick()
            // Not locked for a premium tier, so the tap selects the model.
            compose.onNode(hasText("Gemini 3.1 Pro", substring = true)).assert(hasContentDescription("Заблокировано").not()).performClick()
            waitFor(hasText("Модель AI", substring = true) and hasText("Gemini 3.1 Pro", substring = true))
            // The stored model id.
            assertEquals("gemini-3.1-pro", runBlocking { repository.getSelectedModel() })
            compose.onNodeWithContentDescription("Назад").performClick()
            val reply = sendFromHome("Привет", "получила")
            // The backend's reply starts by naming the model id the request carried.
            assertTrue(reply, reply.startsWith("Модель gemini-3.1-pro получила"))
        }
    }

    @Test
    fun tierCardShowsTheTierAndItsExpiryAndOpensTheSubscription() {
        openSettings().use {
            // On the free tier the card offers the upgrade.
            compose.onNode(hasText("Бесплатный план", substring = true)).assert(hasText("Улучшить до Премиум", substring = true))
            // The card follows the stored tier while the screen is open.
            premium("2030-05-31T12:00:00Z")
            // premium() above changes the stored tier while Settings stays open; the card follows
            // it without reopening.
            waitFor(hasText("Премиум ⭐", substring = true))
            // The card shows only the date part of the expiry timestamp, with the time dropped.
            compose.onNode(hasText("Премиум ⭐", substring = true))
                .assert(hasText("Активная подписка до 2030-05-31", substring = true)).performClick()
            // Tapping the card opens subscriptions.
            compose.onNodeWithText("💎 Подписки", substring = true).assertExists()
        }
    }

    @Test
    fun linksStartAViewIntentAndTheVersionDialogOpensAndCloses() {
        openSettings().use {
            // Each pair is a row label and the exact URL its intent must carry.
            for ((label, url) in listOf(
                "Оценить в RuStore" to "https://www.rustore.ru/catalog/app/com.example.app",
                "Telegram-канал" to "https://t.me/ExampleApp",
                "Политика конфиденциальности" to "https://app.example/privacy",
                "Пользовательское соглашение" to "https://app.example/terms",
            )) {
                row(label).performClick()
                val intent = shadowOf(app).nextStartedActivity
                // The label is the assertion message, naming the row whose intent was wrong.
                assertEquals(label, Intent.ACTION_VIEW to url, intent.action to intent.dataString)
            }
            // The version row opens the changes dialog.
            row("Версия").performClick()
            compose.onNodeWithText("Что нового:").assertExists()
            compose.onNodeWithText("Понятно").performClick()
            // Понятно closes the dialog.
            compose.onNodeWithText("Что нового:").assertDoesNotExist()
        }
    }
}
