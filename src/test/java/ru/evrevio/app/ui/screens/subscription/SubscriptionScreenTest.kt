package ru.evrevio.app.ui.screens.subscription

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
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
import ru.evrevio.app.EvreVioApp
import ru.evrevio.app.MainActivity
import ru.evrevio.app.TestBackend
import ru.evrevio.app.waitForText
import stub.backend.User

/** The subscription screen's jobs through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class SubscriptionScreenTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var app: EvreVioApp
    private lateinit var user: User

    @Before
    fun setUp() = runBlocking {
        app = ApplicationProvider.getApplicationContext()
        user = TestBackend.device(app)
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        app.chatRepository.logoutVk()
    }

    @After
    fun tearDown() = TestBackend.resetAccount(app)


    /** Brings a list item into view (the list composes only what it shows). */
    private fun scrollTo(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    /** Home's premium banner (its title follows the tier Home last saw) opens the subscription screen. */
    private fun openFromHome() {
        compose.onNode(hasText("НейроЧат PRO") or hasText("⭐ Премиум активен")).performClick()
        compose.waitForText("💎 Подписки")
    }

    /** Starts the app on main and opens the subscription screen. */
    private fun openSubscription(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { openFromHome() }

    @Test
    fun plansShowTheirPricesAndTheCurrentTierAndSelectingOneMarksIt() {
        user.tier = "premium"
        openSubscription().use {
            compose.waitForText("Текущий тариф: premium")
            for ((plan, price) in listOf("Стандарт" to "390 ₽", "Премиум" to "990 ₽", "Премиум (3 месяца)" to "2 490 ₽",
                    "Годовой Премиум" to "8 990 ₽", "Пакет «Художник 🎨»" to "1 140 ₽", "Пакет «Писатель ✍️»" to "1 440 ₽")) {
                scrollTo(plan)
                compose.onNode(hasText(plan) and hasText(price)).assertExists()
            }
            // "premium" starts selected; picking another plan moves the price onto the pay button.
            scrollTo("💳 Оплатить 990 ₽")
            scrollTo("Стандарт")
            compose.onNodeWithText("Стандарт").performClick()
            scrollTo("💳 Оплатить 390 ₽")
            compose.onNodeWithText("💳 Оплатить 990 ₽").assertDoesNotExist()
        }
    }

    @Test
    fun payCreatesThePaymentOpensItsLinkAndTheTierStaysAsTheServerSays() {
        openSubscription().use {
            scrollTo("Стандарт")
            compose.onNodeWithText("Стандарт").performClick()
            scrollTo("💳 Оплатить 390 ₽")
            compose.onNodeWithText("💳 Оплатить 390 ₽").performClick()
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            val url = intent.dataString!!
            assertTrue(url, url.startsWith(TestBackend.server.baseUrl() + "pay/"))
            // The browser: the stand-in's payment page for that plan, which charges nothing.
            val page = (URL(url).openConnection() as HttpURLConnection).inputStream.readBytes().decodeToString()
            assertTrue(page, page.contains("«standard»"))
            runBlocking {
                assertEquals("free", app.chatRepository.syncUserStatus()!!.tier)
                assertEquals("free", app.chatRepository.observeUserTier().first())
            }
        }
    }

    // The promo dialog holds a text field, and under Robolectric a text field in a platform-width dialog window
    // never lets Compose report idle; so the dialog is read and driven through its semantics directly, the clock
    // and the main looper stepped by hand.
    private fun dialogNodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        fun roots(v: View): List<RootForTest> =
            if (v is RootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        return views.flatMap { roots(it as View) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun dialogNode(text: String, test: (SemanticsNode) -> Boolean = { true }): SemanticsNode {
        repeat(200) {
            dialogNodes().firstOrNull { text in it.texts() && test(it) }?.let { return it }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("no \"$text\" in the dialog")
    }

    @Test
    fun promoCodeIsSentAndTheRefusalShowsInTheDialogAnEmptyCodeSendsNothing() {
        openSubscription().use {
            scrollTo("🔑 У меня есть промо-код")
            compose.mainClock.autoAdvance = false
            compose.onNodeWithText("🔑 У меня есть промо-код").performClick()
            dialogNode("🔑 Промо-код")
            dialogNode("Активировать") { SemanticsProperties.Disabled in it.config } // an empty code: the button is off
            dialogNodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("SPRING"))
            dialogNode("Активировать") { SemanticsProperties.Disabled !in it.config }.config[SemanticsActions.OnClick].action!!()
            dialogNode("Промокод «SPRING» недействителен или не принимается.")
            dialogNode("🔑 Промо-код")
        }
    }

    @Test
    fun openingSyncsTierExpiryAndVkNameFromTheServer() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            user.tier = "premium"; user.tierExpiresAt = "2030-01-31"; user.vkName = "Мария Козлова"
            openFromHome()
            // Each field has its own collector, so each may land a frame apart.
            compose.waitForText("Текущий тариф: premium")
            compose.waitForText("Активен до 2030-01-31")
            compose.waitForText("VK: Мария Козлова")
        }
    }
}
