package ru.evrevio.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.yandex.mobile.ads.banner.BannerAdView
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.data.db.entity.MessageEntity

/** The chat screen's jobs, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ChatScreenTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var app: EvreVioApp
    private var scenario: ActivityScenario<MainActivity>? = null
    private val repo get() = app.chatRepository

    @Before
    fun setUp(): Unit = runBlocking {
        app = ApplicationProvider.getApplicationContext()
        TestBackend.device(app)
        TestBackend.server.chatPieceDelayMillis = 0
        // The token_usage DataStore is one per process: each test starts as a free user with fresh counters.
        repo.logoutVk()
        repo.resetDailyCounters()
        repo.saveLastUsedMode("assistant")
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        ShadowLog.clear()
    }

    @After
    fun tearDown(): Unit = runBlocking {
        scenario?.close()
        TestBackend.server.chatPieceDelayMillis = 0
        TestBackend.device(app).tier = "free"
        repo.logoutVk()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** Home -> the mode's card -> chat/{mode}, once the chat has started (its title is the mode's). */
    private fun openChat(modeLabel: String = "Ассистент") {
        launch()
        compose.onNodeWithText(modeLabel).performScrollTo().performClick()
        chatStarted(modeLabel)
    }

    private fun chatStarted(title: String) = compose.waitWithLooper {
        compose.onAllNodesWithContentDescription("Сменить режим").fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
    }

    private fun text(value: String): SemanticsNodeInteraction = compose.onAllNodesWithText(value, substring = true).onFirst()

    private fun shown(value: String) = compose.onAllNodesWithText(value, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(value: String) = compose.waitWithLooper { shown(value) }

    private fun sendButtonShown() = compose.onAllNodesWithContentDescription("Отправить").fetchSemanticsNodes().isNotEmpty()

    /** Types [message] and taps send, once the previous reply has finished (the send button is back). */
    private fun send(message: String) {
        compose.waitWithLooper { sendButtonShown() }
        compose.onNode(hasSetTextAction()).performTextInput(message)
        compose.onNodeWithContentDescription("Отправить").performClick()
    }

    /** Waits until [condition] holds (Room and DataStore work off the main looper). */
    private fun eventually(condition: suspend () -> Boolean) = compose.waitWithLooper { runBlocking { condition() } }

    private fun reply(message: String) = "получила: «$message»"

    /** Waits for the reply to [message] and the end of its stream (the send button is back). */
    private fun replied(message: String) {
        waitFor(reply(message))
        compose.waitWithLooper { sendButtonShown() }
    }

    private suspend fun onlyConversation() = repo.getAllConversations().first().single()

    private suspend fun messagesOf(id: Long): List<MessageEntity> = repo.getMessages(id).first()

    private fun setOnline(online: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(cm)
        val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
        val network = cm.activeNetwork!!
        shadow.networkCallbacks.forEach { if (online) it.onAvailable(network) else it.onLost(network) }
        compose.waitForIdle()
    }

    private fun startedIntent(): Intent {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun bannerShown(): Boolean {
        var found = false
        scenario!!.onActivity { a -> found = views(a.window.decorView).any { it is BannerAdView && it.adUnitId == AdManager.BANNER_AD_UNIT_ID } }
        return found
    }

    private fun interstitialsShown() = ShadowLog.getLogsForTag("AdManager").count { it.msg.contains("Interstitial shown") }

    // 1. New chat in a mode (chat/{mode}); an existing one (chat_existing/{id}) with its messages.
    @Test
    fun opensANewChatInAModeAndAnExistingOneWithItsMessages(): Unit = runBlocking {
        val id = repo.createConversation("coder")
        repo.sendMessage(id, "Старый вопрос", "coder").toList()
        openChat("Копирайтер")
        waitFor("Я — твой копирайтер")
        text("Копирайтер").assertExists()
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.onNodeWithText("Чаты").performClick()
        waitFor("Старый вопрос")
        text("Старый вопрос").performClick()
        waitFor(reply("Старый вопрос"))
        text("Программист").assertExists()
        Unit
    }

    // 2. Send: the user message shows, the reply streams in and stays; the conversation is saved and titled; empty does nothing.
    @Test
    fun sendingShowsTheMessageAndTheReplyAndSavesTheConversation(): Unit = runBlocking {
        openChat()
        compose.onNodeWithContentDescription("Отправить").performClick()
        compose.waitForIdle()
        assertTrue(repo.getAllConversations().first().isEmpty())

        send("Привет мир")
        replied("Привет мир")
        compose.waitForIdle()
        text("Привет мир").assertExists()
        val conversation = onlyConversation()
        assertEquals("Привет мир", conversation.title)
        assertEquals(listOf("user", "assistant"), messagesOf(conversation.id).map { it.role })
        // The first message of a new chat survives leaving the screen.
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.waitWithLooper { compose.onAllNodesWithContentDescription("Сменить режим").fetchSemanticsNodes().isEmpty() }
        assertEquals(2, messagesOf(onlyConversation().id).size)
    }

    // 3. Stop mid-reply: the partial answer is kept, once, even when the next message is sent at once.
    @Test
    fun stoppingKeepsThePartialAnswer(): Unit = runBlocking {
        TestBackend.server.chatPieceDelayMillis = 150
        openChat()
        val words = (1..40).joinToString(" ") { "слово$it" }
        send(words)
        waitFor("получила: «слово1")
        compose.onNodeWithContentDescription("Остановить").performClick()
        // The stopped reply's read is still blocked on its next piece while this one starts streaming.
        send("Следующий")
        replied("Следующий")
        eventually { repo.getAllConversations().first().size == 1 && messagesOf(onlyConversation().id).size == 4 }
        compose.waitForIdle()
        val messages = messagesOf(onlyConversation().id)
        assertEquals(listOf(words, "Следующий"), messages.filter { it.role == "user" }.map { it.content })
        val answers = messages.filter { it.role == "assistant" }.map { it.content }
        val partial = answers.single { it.contains("получила: «слово1") }
        assertTrue(partial, !partial.contains("слово40»"))
        assertEquals(answers.toString(), 1, answers.count { it.contains(reply("Следующий")) })
        text(partial).assertExists()
    }

    // 4. Regenerate the last answer.
    @Test
    fun regenerateReplacesTheLastAnswer(): Unit = runBlocking {
        openChat()
        send("Ещё раз")
        waitFor("Ответить заново")
        val before = messagesOf(onlyConversation().id).last()
        compose.onNodeWithText("Ответить заново").performClick()
        eventually { messagesOf(onlyConversation().id).let { it.size == 2 && it.last().id != before.id } }
        compose.waitForIdle()
        val after = messagesOf(onlyConversation().id)
        assertEquals(listOf("user", "assistant"), after.map { it.role })
        assertNotEquals(before.id, after.last().id)
        assertEquals(2, repo.getMessagesUsedToday())
        text(reply("Ещё раз")).assertExists()
    }

    // 5. Clear the chat from the menu: a fresh conversation is shown and observed.
    @Test
    fun clearingTheChatShowsAFreshObservedConversation(): Unit = runBlocking {
        openChat()
        send("Первый")
        replied("Первый")
        val old = onlyConversation().id
        compose.onNodeWithContentDescription("Меню").performClick()
        compose.onNodeWithText("Очистить чат", substring = true).performClick()
        eventually { repo.getAllConversations().first().map { it.id }.let { it.size == 1 && it[0] != old } }
        compose.waitForIdle()
        assertTrue(!shown(reply("Первый")))
        send("Второй")
        replied("Второй")
        assertEquals(2, messagesOf(onlyConversation().id).size)
    }

    // Leaving a chat that is empty again (cleared) drops its stored conversation; a new chat stores none until sent.
    @Test
    fun leavingAnEmptyChatLeavesNoConversation(): Unit = runBlocking {
        openChat()
        send("Временный")
        replied("Временный")
        compose.onNodeWithContentDescription("Меню").performClick()
        compose.onNodeWithText("Очистить чат", substring = true).performClick()
        eventually { repo.getAllConversations().first().singleOrNull()?.let { messagesOf(it.id).isEmpty() } == true }
        compose.onNodeWithContentDescription("Назад").performClick()
        eventually { repo.getAllConversations().first().isEmpty() }
        compose.onNodeWithText("Программист").performScrollTo().performClick()
        chatStarted("Программист")
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.waitForIdle()
        assertTrue(repo.getAllConversations().first().isEmpty())
    }

    // 6. Switch mode from the sheet; the choice is saved as the last used mode.
    @Test
    fun pickingAModeInTheSheetSwitchesAndSavesIt(): Unit = runBlocking {
        openChat()
        compose.onNodeWithContentDescription("Сменить режим").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("📚 Учёба").performClick()
        compose.waitForIdle()
        assertTrue(!shown("Универсальный помощник"))
        text("Учёба").assertExists()
        text("Помогу разобраться в любой теме").assertExists()
        eventually { repo.observeLastUsedMode().first() == "study" }
    }

    // 7. Daily limit: sending is refused; the dialog offers the subscription and a rewarded ad that gives messages back.
    @Test
    fun theLimitDialogOffersSubscriptionAndARewardedAdThatGivesMessagesBack(): Unit = runBlocking {
        val id = repo.createConversation("assistant")
        repeat(5) { repo.sendMessage(id, "вопрос $it", "assistant").toList() }
        // A mode tap with the messages used up opens main's own limit dialog: the new-chat tile opens the chat.
        launch()
        compose.onNodeWithContentDescription("Новый чат").performClick()
        chatStarted("Ассистент")
        send("Сверх лимита")
        compose.waitForIdle()
        text("Лимит сообщений исчерпан").assertExists()
        compose.onNodeWithText("👑 Оформить подписку").performClick()
        compose.waitForIdle()
        assertTrue(!shown("Лимит сообщений исчерпан"))
        assertTrue(!shown("Напишите сообщение"))
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()

        send("Сверх лимита")
        waitFor("Смотреть рекламу")
        compose.onNodeWithText("Смотреть рекламу", substring = true).performClick()
        eventually { repo.getMessagesUsedToday() == 2 }
        compose.waitForIdle()
        assertTrue(!shown("Лимит сообщений исчерпан"))
        compose.onNodeWithContentDescription("Отправить").performClick()
        replied("Сверх лимита")
    }

    // 8. Offline: the banner shows and a send gives the offline error, not the limit dialog; back online, the restored banner.
    @Test
    fun offlineShowsTheBannerAndTheOfflineErrorThenTheRestoredBanner(): Unit = runBlocking {
        openChat()
        setOnline(false)
        text("Нет подключения к интернету").assertExists()
        text("Нет сети").assertExists()
        send("Без сети")
        compose.waitForIdle()
        waitFor("Проверьте Wi-Fi")
        assertTrue(!shown("Лимит сообщений исчерпан"))
        assertTrue(repo.getAllConversations().first().isEmpty())
        // The restored banner goes after 3 s: hold the clock to see it.
        compose.mainClock.autoAdvance = false
        setOnline(true)
        compose.mainClock.advanceTimeBy(1_000)
        text("Соединение восстановлено").assertExists()
        compose.mainClock.autoAdvance = true
        Unit
    }

    // 9. Copy and share an answer; export its code blocks as a ZIP through the FileProvider.
    @Test
    fun anAnswerIsCopiedSharedAndItsCodeExportedAsZip(): Unit = runBlocking {
        openChat("Программист")
        send("```kotlin\n// filepath: src/A.kt\nfun a() = 1\n```")
        waitFor("Ответить заново")
        compose.onNodeWithText("Копировать").performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("Модель") && clip.contains("filepath: src/A.kt"))

        compose.onNodeWithText("Поделиться").performClick()
        val share = startedIntent()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(clip, share.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithText("Экспорт ZIP").performClick()
        val export = startedIntent()
        assertEquals("application/zip", export.type)
        @Suppress("DEPRECATION")
        val uri = export.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ru.evrevio.app.provider", uri.authority)
        assertEquals("/shared_projects/EvreVio_Project.zip", uri.path)
        ZipInputStream(java.io.File(app.cacheDir, "shared_projects/EvreVio_Project.zip").inputStream()).use { zip ->
            assertEquals("src/A.kt", zip.nextEntry!!.name)
            assertEquals("fun a() = 1\n", zip.readBytes().toString(Charsets.UTF_8))
        }
    }

    // 10. Ads for free users: the banner, and an interstitial after every third message; none for premium.
    @Test
    fun freeUsersSeeTheBannerAndAnInterstitialEveryThirdMessage(): Unit = runBlocking {
        openChat()
        assertTrue(bannerShown())
        for (n in 1..3) {
            send("сообщение $n")
            replied("сообщение $n")
            compose.waitForIdle()
            assertEquals(if (n < 3) 0 else 1, interstitialsShown())
        }
    }

    @Test
    fun premiumUsersGetNoAds(): Unit = runBlocking {
        TestBackend.device(app).tier = "premium"
        repo.syncUserStatus()
        openChat()
        assertTrue(!bannerShown())
        repeat(3) { n ->
            send("сообщение $n")
            replied("сообщение $n")
        }
        assertEquals(0, interstitialsShown())
    }
}
