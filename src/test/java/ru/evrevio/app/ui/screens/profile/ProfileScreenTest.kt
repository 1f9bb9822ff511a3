/*
 * Drives the profile screen end to end: each test launches MainActivity, reaches the profile
 * through Home and checks both the shown nodes and the state in app.chatRepository and the test
 * backend's User row. The VK sign-in tests take the ACTION_VIEW intent Robolectric records, since
 * no browser opens, and replay its URL with HttpURLConnection. They then move the activity through
 * STARTED and RESUMED, as on a return from the browser. setUp marks onboarding done and logs out
 * of VK, and tearDown resets the account, so each test starts as a guest whatever ran before.
 */
package ru.evrevio.app.ui.screens.profile

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import ru.evrevio.app.EvreVioApp
import ru.evrevio.app.MainActivity
import ru.evrevio.app.TestBackend
import ru.evrevio.app.waitForText
import stub.backend.User

/** The profile screen's jobs through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ProfileScreenTest {
    companion object {
        /**
         * Evaluated only for its side effect: the first access to TestBackend.server happens here,
         * once per class, before any activity reads its base URL.
         */
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    /**
     * The rule hosts no content of its own; it finds the Compose UI that MainActivity sets once
     * ActivityScenario launches it.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var app: EvreVioApp
    private lateinit var user: User

    @Before
    fun setUp() = runBlocking {
        app = ApplicationProvider.getApplicationContext()
        // The backend's row for this app's device; tests write its fields directly to change what
        // the server reports.
        user = TestBackend.device(app)
        // commit() writes synchronously, so the flag is stored before MainActivity starts and it
        // opens on Home, not onboarding.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // Clears any VK name and id stored locally, so every test begins as a guest.
        app.chatRepository.logoutVk()
    }

    /**
     * Resets the backend account, so a tier or VK link set by one test is not seen by the next.
     */
    @After
    fun tearDown() = TestBackend.resetAccount(app)


    /** Starts the app on main and opens the profile through Home's avatar. */
    private fun openProfile(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Home's avatar button is the node whose text is the 👤 emoji; the wait below ends once the
        // profile title is composed.
        compose.onNodeWithText("👤").performClick()
        compose.waitForText("Профиль")
        return scenario
    }

    /** A browser's GET that does not follow redirects: status and Location. */
    private fun browse(url: String): Pair<Int, String?> {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Each hop is checked on its own: the 302 from authorize and its Location, then the page
        // that Location points to.
        connection.instanceFollowRedirects = false
        return connection.responseCode to connection.getHeaderField("Location")
    }

    /**
     * The PKCE S256 challenge: SHA-256 of the verifier's bytes, base64url-encoded without padding,
     * recomputed here to compare with the URL's code_challenge.
     */
    private fun s256(verifier: String) = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    /** Puts a signed-in VK account with a paid tier on the stand-in, as after an earlier sign-in. */
    private fun signedInOnServer() {
        // These fields live only on the backend; the app shows them once it loads the profile,
        // which the tests wait for.
        user.vkUserId = "123456789"; user.vkName = "Иван Петров"; user.tier = "premium"
    }

    @Test
    fun signInWithVkThroughTheBrowserShowsNameIdAndTier() {
        openProfile().use { scenario ->
            compose.onNodeWithText("Гость").assertExists()
            compose.onNodeWithText("ВОЙТИ ЧЕРЕЗ ВКОНТАКТЕ В ПРИЛОЖЕНИИ").performScrollTo().performClick()
            compose.waitForIdle()

            // nextStartedActivity returns and removes the intent the sign-in button started.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            val uri = intent.data!!
            val base = TestBackend.server.baseUrl()
            assertEquals(base + "authorize", uri.toString().substringBefore('?'))
            assertEquals(base + "v1/auth/vk/redirect", uri.getQueryParameter("redirect_uri"))
            assertEquals("S256", uri.getQueryParameter("code_challenge_method"))
            // state is base64url-encoded JSON carrying the device id under "d" and the PKCE
            // verifier under "v".
            val state = JSONObject(String(Base64.getUrlDecoder().decode(uri.getQueryParameter("state"))))
            assertEquals(TestBackend.DEVICE_ID, state.getString("d"))
            assertEquals(s256(state.getString("v")), uri.getQueryParameter("code_challenge"))

            // The browser: authorize redirects to the backend's redirect page, which links the device.
            val (status, location) = browse(uri.toString())
            assertEquals(302, status)
            // Once this page has answered 200, the backend row holds the VK name and id read
            // below.
            assertEquals(200, browse(location!!).first)
            // Set after linking, so the screen must fetch the tier again on resume rather than
            // keep what it had.
            user.tier = "premium"

            // Back in the app.
            scenario.moveToState(Lifecycle.State.STARTED)
            // With the STARTED move above, this replays the return from the browser; the screen's
            // resume handling then refreshes from the backend.
            scenario.moveToState(Lifecycle.State.RESUMED)
            compose.waitForText(user.vkName)
            compose.onNodeWithText("VK ID: ${user.vkUserId}").assertExists()
            compose.waitForText("Premium") // the tier arrives through its own collector
            compose.onNodeWithText("Гость").assertDoesNotExist()
        }
    }

    @Test
    fun returningWithoutSigningInStaysAGuestAndEndsTheWait() {
        openProfile().use { scenario ->
            compose.onNodeWithText("ВОЙТИ ЧЕРЕЗ ВКОНТАКТЕ В ПРИЛОЖЕНИИ").performScrollTo().performClick()
            compose.waitForIdle()
            // Only the target host is checked here; the first test covers the URL's parameters.
            assertTrue(shadowOf(app).nextStartedActivity.data.toString().startsWith(TestBackend.server.baseUrl()))
            // The browser was closed before signing in.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            // The button's text comes back and it is enabled again, so the waiting state ended on
            // resume even though nothing was linked.
            compose.waitForText("ВОЙТИ ЧЕРЕЗ ВКОНТАКТЕ В ПРИЛОЖЕНИИ")
            compose.onNodeWithText("Гость").assertExists()
            compose.onNodeWithText("ВОЙТИ ЧЕРЕЗ ВКОНТАКТЕ В ПРИЛОЖЕНИИ").assertIsEnabled()
        }
    }

    @Test
    fun logoutAfterConfirmingClearsVkDataAndPremiumAtOnce() = runBlocking {
        signedInOnServer()
        openProfile().use {
            compose.waitForText("Иван Петров")
            // The premium tier from the backend has reached local storage before logout.
            assertTrue(app.chatRepository.isPremiumUser())
            compose.onNodeWithText("ВЫЙТИ ИЗ ПРОФИЛЯ").performScrollTo().performClick()
            compose.onNodeWithText("Выйти из ВКонтакте?").assertExists()
            // Only the dialog's confirm button logs out; the first tap opened the dialog.
            compose.onNodeWithText("Выйти").performClick()
            compose.waitForText("Гость")
            compose.onNodeWithText("Иван Петров").assertDoesNotExist()
            // Each flow is read once with first(); all four must already be cleared, with no new
            // sync in between.
            assertNull(app.chatRepository.observeVkName().first())
            assertNull(app.chatRepository.observeVkUserId().first())
            assertEquals("free", app.chatRepository.observeUserTier().first())
            assertFalse(app.chatRepository.isPremiumUser())
        }
    }

    @Test
    fun deleteAccountAfterConfirmingCallsTheServerClearsLocalDataAndLeaves() = runBlocking {
        signedInOnServer()
        // Kept to show below that the backend row was removed, not just edited.
        val rowId = user.id
        // A local conversation, so clearing local data has something to remove.
        app.chatRepository.createConversation("assistant")
        openProfile().use {
            compose.waitForText("Иван Петров")
            compose.onNodeWithText("УДАЛИТЬ ЛОКАЛЬНЫЕ ДАННЫЕ").performScrollTo().performClick()
            compose.onNodeWithText("Удалить аккаунт?").assertExists()
            compose.onNodeWithText("Удалить").performClick()
            // Waits up to 10 s until no node shows the profile title, meaning the screen has left.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Профиль").fetchSemanticsNodes().isEmpty() }
            // The stand-in dropped the row (a later status sync makes a new one).
            assertNotEquals(rowId, TestBackend.server.users()[TestBackend.DEVICE_ID]?.id)
            assertTrue(app.chatRepository.getAllConversations().first().isEmpty())
            assertNull(app.chatRepository.observeVkName().first())
            assertEquals("free", app.chatRepository.observeUserTier().first())
        }
    }

    @Test
    fun autoRenewStoresTheFlagTheServerReturns() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var model: ProfileViewModel
            // The activity-scoped ProfileViewModel, driven directly without opening the profile
            // screen.
            scenario.onActivity { model = ViewModelProvider(it)[ProfileViewModel::class.java] }
            // Both values in turn; each must reach the backend row and the local store.
            for (enabled in listOf(true, false)) {
                model.toggleAutoRenew(enabled)
                compose.waitUntil(10_000) {
                    // Idling the main looper inside the condition lets the view model's
                    // main-thread work run while waitUntil polls; requiring isLoading false makes
                    // the checks below run after the request finished.
                    shadowOf(Looper.getMainLooper()).idle()
                    model.uiState.value.autoRenew == enabled && !model.uiState.value.isLoading
                }
                assertEquals(enabled, user.autoRenew)
                assertEquals(enabled, runBlocking { app.chatRepository.observeAutoRenew().first() })
            }
        }
    }

    @Test
    fun thePlanCardOpensSubscription() {
        openProfile().use {
            // The plan card's button opens subscriptions, which replaces the profile.
            compose.onNodeWithText("ПОДПИСКА").performScrollTo().performClick()
            compose.waitForText("💎 Подписки")
            compose.onNodeWithText("Профиль").assertDoesNotExist()
        }
    }
}
