/*
 * Robolectric UI test that launches MainActivity with onboarding marked done and checks that the
 * bottom-bar tabs switch and that each Home entry opens its screen. In every step, back returns to
 * Home. The class setup touches TestBackend.server once before any test. Each test then writes the
 * onboarding flag, registers the device with TestBackend and resets the daily counters before the
 * activity starts.
 */
package ru.evrevio.app

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app shell through MainActivity, onboarding done: the main tabs and the routes. */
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
        // commit() writes synchronously, so the flag is stored before MainActivity launches and
        // reads it.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        TestBackend.device(app)
        // The usage counters are one per process: a mode tap must open its chat, not the limit dialog.
        runBlocking { app.chatRepository.resetDailyCounters() }
    }

    @Test
    fun mainTabsAndRoutesOpen() {
        // This conversation is created before launch so that Home's recent chats list it. The last
        // step opens it by its title.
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
            // The Chats tab shows "Мои чаты", and going back through Home must remove it.
            compose.onNodeWithText("Мои чаты").assertExists()
            compose.onNodeWithText("Главная").performClick()
            compose.onNodeWithText("Мои чаты").assertDoesNotExist()
            // The pairs run in order: a mode card, the new-chat and settings buttons, the PRO
            // banner, then image generation. Each is paired with text that only its destination
            // shows.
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
