/*
 * Renders one item of a lazy chat list and chooses its content by an integer kind. Both branches
 * build an AiMessageBubble from the shared ChatUiState. Reading state.value here makes the item
 * recompose whenever that state changes.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

// kind 0 shows the greeting for the current mode, any other value the current response
@Composable
fun LazyItemScope.ChatIntroItem(
    kind: Int,
    state: State<ChatUiState>
) {
    when (kind) {
        0 -> {
            // The mode string must match exactly; any other mode gets the generic greeting.
            val greeting = when (state.value.mode) {
                "writer" ->
                    "Привет! ✍️ Я — твой копирайтер. Помогу написать тексты, посты, статьи и многое другое."
                "coder" ->
                    "Привет! 💻 Я помогу с кодом на любом языке. Отправь задачу или код для отладки."
                "study" ->
                    "Привет! 📚 Помогу разобраться в любой теме. Задай вопрос по учёбе!"
                "translator" ->
                    "Hello! 🌐 Я переведу любой текст на любой язык. Просто отправь мне текст!"
                "assistant" ->
                    "Привет! 👋 Я НейроЧат AI — твой умный помощник. Задай мне любой вопрос, и я помогу!"
                "creative" ->
                    "Привет! 🎨 Готов генерировать идеи, сценарии, истории и всё что угодно!"
                else ->
                    "Привет! 👋 Чем могу помочь?"
            }
            // The timestamp is read on every recomposition, so it shows when the bubble was last
            // drawn. This fixed greeting keeps its actions hidden.
            AiMessageBubble(
                text = greeting, timestamp = System.currentTimeMillis(),
                isError = false, showActions = false
            )
        }
        else -> {
            // The in-progress reply shows actions and the streaming flag, and its text follows
            // currentResponse.
            AiMessageBubble(
                text = state.value.currentResponse, timestamp = System.currentTimeMillis(),
                isError = false, showActions = true, isStreaming = true
            )
        }
    }
}
