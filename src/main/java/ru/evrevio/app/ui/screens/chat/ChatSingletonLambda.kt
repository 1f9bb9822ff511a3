package ru.evrevio.app.ui.screens.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.settings.theme.AppColors

/** Shared composable contents; kind 0 draws nothing, any other kind draws the clear-chat label. */
class ChatSingletonLambda(private val kind: Int) {
    @Composable
    operator fun invoke() {
        if (kind != 0) {
            Text(text = "🗑  Очистить чат", color = AppColors.error)
        }
    }

    /**
     * Shared instances reused by callers: kind 1 gives the red clear-chat label, kind 0 an empty
     * slot.
     */
    companion object {
        val clearChatLabel = ChatSingletonLambda(1)
        val emptyContent = ChatSingletonLambda(0)
    }
}
