/*
 * Captures the MessageText arguments so the call can be replayed as a (Composer, Int) -> Unit;
 * invoke ignores its flags and passes the stored mask with bit 0 set.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class MessageTextLambda(
    val content: String,
    val timestamp: Long,
    val isError: Boolean,
    val isWeb: Boolean,
    val hasSearchImages: Boolean,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        MessageText(
            content,
            timestamp,
            isError,
            isWeb,
            hasSearchImages,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
