/*
 * Checks ChatRepository's daily limit, premium model gating and stream parsing against TestBackend
 * and a scripted local server. setUp gives the device its id, signs out and zeroes the counters,
 * because the repository's stores outlive each test; tearDown puts the device row back to free.
 * send collects a whole reply flow. withChatReply swaps evrevio.backend.url to a one-route
 * HttpServer for the length of a block, then restores it.
 */
package ru.evrevio.app.data.repository

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evrevio.app.EvreVioApp
import ru.evrevio.app.TestBackend

/** The chat, limit and account rules, through the app's own ChatRepository (Room, DataStore, OkHttp). */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    companion object {
        /**
         * Must run before the Application exists, because the app reads the backend URL while it
         * starts up.
         */
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    private lateinit var app: EvreVioApp
    private lateinit var repository: ChatRepository

    @Before
    fun setUp() = runBlocking {
        app = ApplicationProvider.getApplicationContext()
        repository = app.chatRepository
        // ANDROID_ID is cleared between tests, so the device id has to be set again each time.
        TestBackend.device(app)
        // The token_usage DataStore is one per process: start each test as a free user with fresh counters.
        repository.logoutVk()
        // Without this, messages sent in an earlier test would count against this one's five.
        repository.resetDailyCounters()
    }

    @After
    fun tearDown() = runBlocking {
        repository.logoutVk()
        // Only TestBackend's row is changed; the app sees the tier again on its next
        // syncUserStatus.
        TestBackend.device(app).tier = "free"
    }

    /**
     * The reply streams as growing text, so the list's last element is the full reply or a single
     * warning.
     */
    private suspend fun send(conversationId: Long, text: String) =
        repository.sendMessage(conversationId, text, "assistant").toList()

    private suspend fun useUpFreeMessages(id: Long) {
        // Each of the five free sends gets a TestBackend reply starting with "Модель"; after them,
        // canSendMessage reports the limit with both counts at 5.
        repeat(5) { assertTrue(send(id, "вопрос $it").last().startsWith("Модель")) }
        assertEquals(UsageLimitResult.MessageLimitReached(5, 5), repository.canSendMessage())
    }

    @Test
    fun dailyLimitIsReachedAndResetOnANewDay() = runBlocking {
        val saved = TimeZone.getDefault()
        try {
            // 26 hours apart: the local dates of these two zones always differ.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
            // Resets the counters under the UTC−12 date, so the day they record is that zone's
            // date.
            repository.resetDailyCounters()
            val id = repository.createConversation("assistant")
            useUpFreeMessages(id)

            val refused = send(id, "ещё один")
            assertEquals(listOf("⚠️ Достигнут дневной лимит: 5/5 сообщений.\n\nОформите подписку для увеличения лимита."), refused)
            // Five user messages and five replies; the refused sixth message is not stored at all.
            assertEquals(10, repository.getMessages(id).first().size)

            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
            // No reset call here: switching the zone alone moves to a new local date, so the count
            // reads 0.
            assertEquals(0, repository.getMessagesUsedToday())
            assertTrue(send(id, "новый день").last().startsWith("Модель"))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun premiumModelsAreRefusedToAFreeUserAndAllowedAfterAPremiumSync() = runBlocking {
        val id = repository.createConversation("assistant")
        // Syncs as a free user first, so the premium model is refused in the next steps.
        repository.syncUserStatus()
        repository.setSelectedModel(ChatRepository.MODEL_CLAUDE_OPUS)
        // For a free user, selecting a premium model leaves MODEL_DEEPSEEK_CHAT selected.
        assertEquals(ChatRepository.MODEL_DEEPSEEK_CHAT, repository.getSelectedModel())
        assertTrue(send(id, "кто ты").last().startsWith("Модель НейроЧат-chat получила"))
        assertEquals(5, repository.getDailyLimit())

        TestBackend.device(app).tier = "premium"
        // The app's tier changes only through this sync; setting the row alone does not change it.
        assertEquals("premium", repository.syncUserStatus()?.tier)

        assertTrue(repository.isPremiumUser())
        assertEquals(200, repository.getDailyLimit())
        repository.setSelectedModel(ChatRepository.MODEL_CLAUDE_OPUS)
        assertEquals(ChatRepository.MODEL_CLAUDE_OPUS, repository.getSelectedModel())
        assertTrue(send(id, "кто ты").last().startsWith("Модель claude-opus-4.6 получила"))
        assertEquals("premium", repository.observeUserTier().first())
    }

    /** Serves one scripted chat reply on a free loopback port while [block] runs. */
    private fun <T> withChatReply(status: Int, body: String, block: suspend () -> T): T {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/v1/chat/completions") { ex ->
            ex.requestBody.readAllBytes()
            val bytes = body.toByteArray()
            // The length is the UTF-8 byte count, not the character count, because the body may
            // contain Cyrillic.
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val backend = System.getProperty("evrevio.backend.url")
        // This only works because the backend URL is read when a request is made, so the block's
        // requests go to this server.
        System.setProperty("evrevio.backend.url", "http://127.0.0.1:${server.address.port}/")
        try {
            return runBlocking { block() }
        } finally {
            // Runs even if the block throws, so later tests use TestBackend again.
            System.setProperty("evrevio.backend.url", backend)
            server.stop(0)
        }
    }

    /**
     * Builds one SSE event; a null content is written as JSON null, not as a string.
     */
    private fun chunk(content: String?) =
        "data: {\"id\":\"c\",\"choices\":[{\"index\":0,\"delta\":{\"content\":${content?.let { "\"$it\"" }}},\"finish_reason\":null}]}\n\n"

    @Test
    fun streamChunksAreAccumulatedUntilDone() {
        val id = runBlocking { repository.createConversation("assistant") }
        // Between the two real chunks there is a comment line, an event with empty choices,
        // invalid JSON and a null delta; none of them adds text. The chunk after [DONE] is never
        // read.
        val stream = chunk("Hel") + ": keep-alive\n\n" + "data: {\"id\":\"c\",\"choices\":[]}\n\n" + "data: not json\n\n" +
            chunk(null) + chunk("lo, DeepSeek") + "data: [DONE]\n\n" + chunk(" after done")

        val emitted = withChatReply(200, stream) { send(id, "hi") }

        // Two emissions, one for each real chunk, and "DeepSeek" in the reply comes out as
        // "НейроЧат".
        assertEquals(listOf("Hel", "Hello, НейроЧат"), emitted)
        assertEquals("Hello, НейроЧат", runBlocking { repository.getMessages(id).first() }.last().content)
    }

    @Test
    fun emptyReplyAndErrorStatusGiveTheirMessages() {
        val id = runBlocking { repository.createConversation("assistant") }

        val empty = withChatReply(200, chunk(null) + "data: [DONE]\n\n") { send(id, "hi") }
        assertEquals(listOf("⚠️ AI вернул пустой ответ. Попробуйте ещё раз."), empty)
        // An empty reply stores no assistant message; only the user's message remains.
        assertEquals(listOf("user"), runBlocking { repository.getMessages(id).first() }.map { it.role })

        val busy = withChatReply(429, "{\"error\":\"rate limited\"}") { send(id, "hi") }
        val busyText = "⏳ Сервер перегружен. Подождите несколько секунд и попробуйте ещё раз."
        assertEquals(listOf(busyText), busy)
        val last = runBlocking { repository.getMessages(id).first() }.last()
        // A 429 response gives the busy text, and that text is stored as an error message.
        assertEquals(busyText to true, last.content to last.isError)
    }
}
