package ru.evrevio.app

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import stub.backend.BackendServer
import stub.backend.User

/**
 * The backend stand-in shared by all tests of this JVM: started once on a free loopback port, with the
 * app's backend setting (system property evrevio.backend.url) pointed at it.
 *
 * Robolectric creates the Application (and its Hilt graph, Retrofit, start-up sync) before @Before, so touch
 * TestBackend.server in the test class's companion @BeforeClass:
 *
 *     companion object { @JvmStatic @BeforeClass fun backend() { TestBackend.server } }
 */
object TestBackend {
    @JvmStatic
    val server: BackendServer = BackendServer.start(0).also {
        System.setProperty("evrevio.backend.url", it.baseUrl())
    }

    const val DEVICE_ID = "robolectric-device"

    /**
     * Gives the app's device an id (ANDROID_ID, null under Robolectric; reset per test, so call it in @Before)
     * and returns the device's row in the stand-in's user table, e.g. `TestBackend.device(app).tier = "premium"`.
     */
    fun device(context: Context): User {
        // Each Robolectric sandbox (e.g. NATIVE vs LEGACY graphics) has its own TestBackend: point the app at this one.
        System.setProperty("evrevio.backend.url", server.baseUrl())
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        return server.user(DEVICE_ID)
    }

    /** Leaves the app signed out of VK and the device's row in the stand-in a free guest again (the store is one per process). */
    fun resetAccount(app: EvreVioApp) = runBlocking {
        app.chatRepository.logoutVk()
        device(app).apply { vkUserId = null; vkName = null; vkAvatar = null; tier = "free"; tierExpiresAt = null; autoRenew = false }
        Unit
    }
}
