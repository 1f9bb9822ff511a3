package ru.evrevio.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.theme.ThemeSettings
import app.settings.theme.ThemeSettings.themeDataStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app shell through MainActivity, onboarding done: the theme flag, the main tabs and the routes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AppShellTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app: EvreVioApp = ApplicationProvider.getApplicationContext()

    @Before
    fun onboardingDone() {
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        TestBackend.device(app)
        // The usage counters are one per process: a mode tap must open its chat, not the limit dialog.
        runBlocking { app.chatRepository.resetDailyCounters() }
    }

    private fun setDark(dark: Boolean) = runBlocking { app.themeDataStore.edit { it[ThemeSettings.darkThemeKey] = dark } }

    private fun draw(scenario: ActivityScenario<MainActivity>, name: String): Bitmap {
        compose.waitForIdle()
        lateinit var bitmap: Bitmap
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
        }
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    @Test
    fun themeFlagPicksTheDarkOrLightPalette() {
        setDark(false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // A point of the Home tab's background, left of its content.
            assertEquals(ThemeSettings.lightPalette.background.toArgb(), draw(scenario, "main-light").getPixel(10, 800))
            setDark(true)
            assertEquals(ThemeSettings.darkPalette.background.toArgb(), draw(scenario, "main-dark").getPixel(10, 800))
        }
    }

    @Test
    fun mainTabsAndRoutesOpen() {
        runBlocking { app.chatRepository.createConversation("translator", "Старый разговор") }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun opens(click: () -> Unit, text: String) {
                click()
                compose.waitForText(text, substring = true)
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.onNodeWithText("ВЫБЕРИ РЕЖИМ").assertExists()
            }
            // The tabs: Chats (history) and back to Home through the bottom bar.
            compose.onNodeWithText("Чаты").performClick()
            compose.onNodeWithText("Мои чаты").assertExists()
            compose.onNodeWithText("Главная").performClick()
            compose.onNodeWithText("Мои чаты").assertDoesNotExist()
            opens({ compose.onNodeWithText("Программист").performClick() }, "Я помогу с кодом")
            opens({ compose.onNodeWithContentDescription("Новый чат").performClick() }, "Я НейроЧат AI")
            opens({ compose.onNodeWithContentDescription("Настройки").performClick() }, "Тёмная тема")
            opens({ compose.onNodeWithText("НейроЧат PRO").performClick() }, "💎 Подписки")
            opens({ compose.onNodeWithText("ГЕНЕРАЦИЯ ИЗОБРАЖЕНИЙ").performClick() }, "Масляная")
            // chat_existing/{conversationId}, a Long, from the recent chats (scrolled to, so last).
            opens({ compose.onNodeWithText("Старый разговор").performScrollTo().performClick() }, "Я переведу любой текст")
        }
    }
}
