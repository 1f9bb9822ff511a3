/*
 * Appends exactly one TypingIndicator item to a lazy list.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.addTypingIndicator() {
    item { TypingIndicator() }
}
