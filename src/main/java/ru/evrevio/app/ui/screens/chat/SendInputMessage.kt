/*
 * Handles a send action. It ignores blank input, sends and clears the text when canSend allows it,
 * and otherwise opens the limit dialog.
 */
package ru.evrevio.app.ui.screens.chat

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import ru.evrevio.app.data.ads.AdManager

fun sendInputMessage(
    viewModel: ChatViewModel,
    showAds: Boolean,
    activity: Activity?,
    adManager: AdManager,
    inputText: MutableState<TextFieldValue>,
    uiState: State<ChatUiState>,
    showLimitDialog: MutableState<Boolean>
) {
    if (inputText.value.text.isBlank()) return
    if (uiState.value.canSend) {
        // The text is captured before the field is reset, so the message sent is the one that was
        // typed.
        val text = inputText.value.text
        viewModel.sendMessage(text)
        inputText.value = TextFieldValue("")
        // onMessageSent() runs only when ads are enabled and activity is non-null, and the
        // interstitial shows only if it also returns true.
        if (showAds && activity != null && adManager.onMessageSent()) {
            adManager.showInterstitial(activity)
        }
    } else {
        showLimitDialog.value = true
    }
}
