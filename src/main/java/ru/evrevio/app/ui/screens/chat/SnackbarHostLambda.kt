/*
 * Draws a SnackbarHost bound to the SnackbarHostState passed in, so that state decides which
 * snackbars appear.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

class SnackbarHostLambda(
    private val snackbarHostState: SnackbarHostState,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Every kind, including values outside 0–1, makes the same call, so kind does not change
        // the output.
        when (kind) {
            // Chat screen
            0 -> SnackbarHost(snackbarHostState)
            // Image generation screen
            1 -> SnackbarHost(snackbarHostState)
            // Profile screen
            else -> SnackbarHost(snackbarHostState)
        }
    }
}
