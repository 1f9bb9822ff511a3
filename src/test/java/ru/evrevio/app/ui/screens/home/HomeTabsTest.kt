/*
 * Exercises the Home and Chats tabs through MainActivity, with data seeded through ChatRepository
 * before each launch. setUp marks onboarding done, signs out, zeroes the counters, turns custom
 * mode off and clears the saved mode order, since these stores live for the whole process. chat
 * stores a full exchange, so every seeded message counts against the five free messages shown as
 * "N / 5". waitFor and waitGone poll through waitWithLooper, so view-model coroutines and
 * debounces advance. top compares positions to check list order and which grid row a card is in.
 */
package ru.evrevio.app.ui.screens.home

import android.content.Context
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.flow.toList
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
import ru.evrevio.app.EvreVioApp
import ru.evrevio.app.MainActivity
import ru.evrevio.app.TestBackend
import ru.evrevio.app.waitWithLooper

/**
 * The Home and Chats tabs: one test per job through MainActivity against the backend stand-in, then
 * the rules they rest on. The screen is tall enough for the whole Home list to be composed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
class HomeTabsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var app: EvreVioApp
    /**
     * A getter, so it always reads the app assigned in setUp.
     */
    private val repository get() = app.chatRepository

    @Before
    fun setUp() = runBlocking {
        app = ApplicationProvider.getApplicationContext()
        TestBackend.device(app)
        // commit writes synchronously, so the flag is stored before MainActivity reads it.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The DataStores are one per process: each test starts free, with fresh counters and the default grid.
        repository.logoutVk()
        repository.resetDailyCounters()
        repository.setCustomModeEnabled(false)
        // An empty saved order gives the default grid: assistant, writer, translator / coder,
        // study, creative.
        repository.setModeOrder(emptyList())
    }

    @After
    fun tearDown() { TestBackend.device(app).tier = "free" }

    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /**
     * fetchSemanticsNodes allows zero or several matches without failing, so it works as a plain
     * yes/no test.
     */
    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // The returned interaction still expects exactly one match when it is used.
        compose.waitWithLooper { shown(text, substring) }
        return compose.onNodeWithText(text, substring)
    }

    private fun waitGone(text: String) = compose.waitWithLooper { !shown(text) }

    /** A conversation with one exchange through the stand-in: its title is [title], or the message by default. */
    private fun chat(message: String, title: String = "Новый чат", mode: String = "assistant"): Long = runBlocking {
        // The flow is fully collected, so the exchange is stored before the id is returned.
        val id = repository.createConversation(mode, title)
        repository.sendMessage(id, message, mode).toList()
        id
    }

    /**
     * Equal tops mean the two nodes are in the same grid row; a smaller top means higher on the
     * screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getBoundsInRoot().top

    private fun modeOrder() = runBlocking { repository.getModeOrder() }

    // ── Jobs ──────────────────────────────────────────────────────────────

    @Test
    fun job1_modesGridAndATapOpensANewChatInThatMode() {
        launch().use {
            waitFor("ВЫБЕРИ РЕЖИМ")
            listOf("Ассистент", "Копирайтер", "Переводчик", "Программист", "Учёба", "Креатив").forEach { waitFor(it) }
            // Tapping a mode card opens a new chat in that mode, and the chat shows that mode's
            // greeting.
            compose.onNodeWithText("Учёба").performClick()
            waitFor("Привет! 📚 Помогу разобраться в любой теме. Задай вопрос по учёбе!")
            compose.onNodeWithText("ВЫБЕРИ РЕЖИМ").assertDoesNotExist()
        }
    }

    @Test
    fun job2_recentChatsNewestFirstOpenAndHide() {
        // Titled without an exchange (the free tier has five messages a day), a millisecond apart at least.
        listOf("Самый первый", "Второй", "Третий", "Четвёртый", "Пятый").forEach {
            // Creating a conversation sends nothing, so these five do not use the daily allowance.
            runBlocking { repository.createConversation("assistant", "$it вопрос") }
            // Spaces out the creation times, so the newest-first order is fixed.
            Thread.sleep(5)
        }
        // The sixth and newest conversation; it uses one of the five messages.
        chat("Что нового в Kotlin?", mode = "coder")
        launch().use {
            waitFor("Недавние чаты")
            waitFor("Что нового в Kotlin?")
            // The five newest, newest first; the oldest is left to the Chats tab.
            assertTrue(top("Что нового в Kotlin?") < top("Пятый вопрос"))
            assertTrue(top("Пятый вопрос") < top("Второй вопрос"))
            // Six conversations exist but only five are listed, so the oldest is missing.
            compose.onNodeWithText("Самый первый вопрос").assertDoesNotExist()

            // "Скрыть" hides the recent list and "Показать" brings it back.
            compose.onNodeWithText("Скрыть").performClick()
            waitGone("Что нового в Kotlin?")
            compose.onNodeWithText("Показать").performClick()
            waitFor("Что нового в Kotlin?").performClick()
            // chat_existing/{id}: the conversation's own exchange, not a new chat's greeting.
            waitFor("Модель НейроЧат-chat получила: «Что нового в Kotlin?».", substring = true)
            // No coder greeting appears, so the tap opened the stored conversation, not a new one.
            compose.onNodeWithText("Привет! 💻 Я помогу с кодом на любом языке. Отправь задачу или код для отладки.")
                .assertDoesNotExist()
        }
    }

    @Test
    fun job3_usageSearchBarAndPremiumBanner() {
        // Two sends, so the counter reads "2 / 5".
        val id = chat("Первый")
        runBlocking { repository.sendMessage(id, "Второй", "assistant").toList() }
        launch().use {
            waitFor("2 / 5")
            // The search bar leads to the Chats tab, whose title is "Мои чаты".
            compose.onNodeWithText("Поиск в чатах…").performClick()
            waitFor("Мои чаты")
            compose.onNodeWithText("Главная").performClick()
            waitFor("НейроЧат PRO").performClick()
            waitFor("💎 Подписки")
        }
    }

    @Test
    fun job4_limitDialogOnMainSubscribesOrGivesMessagesBackForAnAd() {
        val id = chat("Вопрос 1")
        // Messages 2 to 5 follow the first, so the limit is reached before launch.
        runBlocking { (2..5).forEach { repository.sendMessage(id, "Вопрос $it", "assistant").toList() } }
        launch().use { scenario ->
            waitFor("5 / 5")
            // At the limit, a mode tap shows the limit dialog instead of opening a chat.
            compose.onNodeWithText("Программист").performClick()
            waitFor("Лимит сообщений исчерпан")
            compose.onNodeWithText("Я помогу с кодом", substring = true).assertDoesNotExist()
            compose.onNodeWithText("👑 Оформить подписку").performClick()
            waitFor("💎 Подписки")
            // Back from the subscriptions screen returns to main, where the limit still holds.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            waitFor("Программист").performClick()
            // The ad gives three messages back: 5 used minus 3 reads "2 / 5".
            waitFor("🎬 Смотреть рекламу → +3 сообщения").performClick()
            waitFor("2 / 5")
            compose.onNodeWithText("Лимит сообщений исчерпан").assertDoesNotExist()
            compose.onNodeWithText("Программист").performClick()
            waitFor("Привет! 💻 Я помогу с кодом на любом языке. Отправь задачу или код для отладки.")
        }
    }

    /** Long-presses [text]'s card and drags it [rows] rows down, a move a frame as on a device. */
    private fun dragDown(text: String, rows: Int) {
        val card = compose.onNodeWithText(text)
        // Holds still past the long-press timeout, plus 100 ms, so the drag starts.
        card.performTouchInput { down(center); moveBy(Offset.Zero, delayMillis = viewConfiguration.longPressTimeoutMillis + 100) }
        // Moves down rows × (88 dp + 10 dp) in ten steps; for one row at xhdpi that is 196 px, or
        // 19.6 px a step.
        repeat(10) { card.performTouchInput { moveBy(Offset(0f, (88.dp.toPx() + 10.dp.toPx()) * rows / 10)) } }
        card.performTouchInput { up() }
    }

    @Test
    fun job5_withCustomModeADragReordersTheGridSavesItAndOpensNoChat() {
        // Custom mode is what allows cards to be dragged.
        runBlocking { repository.setCustomModeEnabled(true) }
        launch().use {
            waitFor("Ассистент")
            dragDown("Ассистент", 1)
            // Remove-then-insert: the assistant goes to the second row's first slot.
            compose.waitWithLooper { modeOrder() == listOf("writer", "translator", "coder", "assistant", "study", "creative") }
            compose.onNodeWithText("ВЫБЕРИ РЕЖИМ").assertExists()
            // Releasing the drag is not taken as a tap: the grid stays on screen and no chat
            // opens.
            compose.onNodeWithText("Привет! 👋 Я НейроЧат AI", substring = true).assertDoesNotExist()
        }
        // A second launch reads the saved order back from the store.
        launch().use {
            waitFor("Ассистент")
            // writer, translator, coder / assistant, study, creative
            assertEquals(top("Копирайтер"), top("Программист"))
            assertEquals(top("Ассистент"), top("Учёба"))
            assertTrue(top("Программист") < top("Ассистент"))
        }
    }

    @Test
    fun job6_chatsTabListsAllNewestFirstNumberedAndSearchNarrowsByTitleOrText() {
        // The chat titled "Рецепт" keeps that title; the other two are listed under their
        // messages.
        chat("Как сварить борщ?", title = "Рецепт")
        chat("Куда поехать летом?")
        chat("Что такое корутины?")
        launch().use {
            waitFor("Чаты").performClick()
            waitFor("Мои чаты")
            waitFor("Что такое корутины?")
            // Each row holds its title and its number, newest first.
            compose.onNode(hasText("Что такое корутины?") and hasText("1")).assertExists()
            compose.onNode(hasText("Куда поехать летом?") and hasText("2")).assertExists()
            compose.onNode(hasText("Рецепт") and hasText("3")).assertExists()

            // By text: "борщ" is only in the reply that quotes the message, the title is "Рецепт".
            compose.onNode(hasSetTextAction()).performTextInput("борщ")
            waitFor("Найдено: 1")
            // The results are numbered from 1 again.
            compose.onNode(hasText("Рецепт") and hasText("1")).assertExists()
            compose.onNodeWithText("Что такое корутины?").assertDoesNotExist()
            // By title.
            compose.onNode(hasSetTextAction()).performTextClearance()
            compose.onNode(hasSetTextAction()).performTextInput("летом")
            waitFor("Куда поехать летом?")
            waitGone("Рецепт")
            // Appends to the field, so it now reads "летом зимой", which matches nothing.
            compose.onNode(hasSetTextAction()).performTextInput(" зимой")
            waitFor("Ничего не найдено")
            compose.onNode(hasSetTextAction()).performTextClearance()
            // Clearing the field removes the count line and lists every chat again.
            waitGone("Найдено: 1")
            listOf("Что такое корутины?", "Куда поехать летом?", "Рецепт").forEach { waitFor(it) }
        }
    }

    /**
     * The trash icon inside the row that has this title.
     */
    private fun rowDelete(title: String) =
        compose.onNode(hasText("🗑️") and hasAnyAncestor(hasText(title)))

    @Test
    fun job7_deleteOneAndClearAllAfterConfirmingCancelKeeps() {
        chat("Оставить этот")
        val gone = chat("Удалить этот")
        launch().use {
            waitFor("Чаты").performClick()
            waitFor("Удалить этот")
            rowDelete("Удалить этот").performClick()
            waitFor("Удалить чат?")
            compose.onNodeWithText("Отмена").performClick()
            waitGone("Удалить чат?")
            // Cancel keeps the chat.
            compose.onNodeWithText("Удалить этот").assertExists()

            rowDelete("Удалить этот").performClick()
            waitFor("Удалить").performClick()
            waitGone("Удалить этот")
            // A null result shows the conversation was deleted from the database, not just hidden.
            assertEquals(null, runBlocking { repository.getConversation(gone) })
            compose.onNodeWithText("Оставить этот").assertExists()

            // With one row left, the only trash icon outside that row is clear-all; onNode needs
            // exactly one match.
            compose.onNode(hasText("🗑️") and !hasAnyAncestor(hasText("Оставить этот"))).performClick()
            waitFor("Удалить все чаты?")
            waitFor("Будет удалено чатов: 1")
            compose.onNodeWithText("Отмена").performClick()
            waitGone("Удалить все чаты?")
            compose.onNodeWithText("Оставить этот").assertExists()

            compose.onNode(hasText("🗑️") and !hasAnyAncestor(hasText("Оставить этот"))).performClick()
            waitFor("Удалить").performClick()
            // Clear-all removed the last chat, so the empty state shows.
            waitFor("Нет чатов")
            compose.onNodeWithText("Оставить этот").assertDoesNotExist()
        }
    }

    // ── Rules ─────────────────────────────────────────────────────────────

    @Test
    fun savedOrderPutsModesItLacksFirstAndWithoutCustomModeADragDoesNothing() {
        // The saved order has an unknown id and is missing four modes. The missing modes (writer,
        // translator, study, creative) come first in default order, then coder and assistant, and
        // "gone" is ignored.
        runBlocking { repository.setModeOrder(listOf("coder", "gone", "assistant")) }
        launch().use {
            waitFor("Ассистент")
            // writer, translator, study / creative, coder, assistant
            assertEquals(top("Копирайтер"), top("Учёба"))
            assertEquals(top("Креатив"), top("Ассистент"))
            assertTrue(top("Учёба") < top("Программист"))
            // With custom mode off, a drag must not change the saved list, including "gone".
            dragDown("Копирайтер", 1)
            compose.waitForIdle()
            assertEquals(listOf("coder", "gone", "assistant"), modeOrder())
        }
    }

    @Test
    fun recentChatsDeleteButtonDeletesIt() {
        val id = chat("Лишний разговор")
        launch().use {
            waitFor("Лишний разговор")
            // No confirmation is clicked here, so the Home delete button deletes the chat at once.
            compose.onNode(hasContentDescription("Delete") and hasAnyAncestor(hasText("Лишний разговор"))).performClick()
            waitGone("Лишний разговор")
            assertEquals(null, runBlocking { repository.getConversation(id) })
            // The Home tab's empty-state text.
            waitFor("Пока нет чатов")
        }
    }

    @Test
    fun premiumTierShowsItsLimitAndBanner() {
        TestBackend.device(app).tier = "premium"
        // Synced before launch, so the first screen already shows the premium tier.
        runBlocking { repository.syncUserStatus() }
        launch().use {
            // The premium daily limit is 200, and nothing has been used yet.
            waitFor("0 / 200")
            waitFor("⭐ Премиум активен")
        }
    }
}
