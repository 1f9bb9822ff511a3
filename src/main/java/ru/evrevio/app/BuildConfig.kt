package ru.evrevio.app

/**
 * The one backend setting: every backend URL is built from BACKEND_URL (with a trailing slash).
 * The system property evrevio.backend.url overrides it; the default is the local backend stand-in.
 */
object BuildConfig {
    val BACKEND_URL: String get() = System.getProperty("evrevio.backend.url") ?: "http://127.0.0.1:8080/"
    val SERVER_URL get() = BACKEND_URL.trimEnd('/')
    const val CLIENT_ACCESS_KEY = "YOUR_CLIENT_ACCESS_KEY"
}
