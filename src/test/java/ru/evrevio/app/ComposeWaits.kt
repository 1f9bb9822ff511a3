package ru.evrevio.app

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Waits until [condition] holds, running Robolectric's paused main looper meanwhile: the view models'
 * coroutines resume there and debounces wait on its clock, which Compose's own waitUntil doesn't move.
 */
fun ComposeTestRule.waitWithLooper(timeoutMillis: Long = 10_000, condition: () -> Boolean) = waitUntil(timeoutMillis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}

/** Waits until a node showing [text] is there. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitWithLooper { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
