/*
 * Lays out the chat column from one ChatUiState snapshot per composition. The caller owns the
 * draft text, the limit dialog flag and the list state, and this code passes them down as
 * MutableState or State holders rather than values. Taps go back to the view model through
 * lambdas, and network changes drive two animated banners. The view model also takes mode picks
 * first, before the shared pick state changes.
 */
package ru.evrevio.app.ui.screens.chat

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import ru.evrevio.app.data.ads.AdManager

/** The chat under the scaffold: header, network banners, messages, the banner ad and the input. */
@Composable
fun ChatScreenBody(
    onNavigateBack: () -> Unit,
    uiState: State<ChatUiState>,
    listState: LazyListState,
    isFreeUser: Boolean,
    activity: Activity?,
    model: ChatViewModel,
    colors: EvreVioColors,
    adManager: AdManager,
    inputText: MutableState<TextFieldValue>,
    showLimitDialog: MutableState<Boolean>,
    onShowModelSheet: () -> Unit,
) {
    // Read once, so every branch below sees the same snapshot. Reading State.value during
    // composition also recomposes this body when the state changes.
    val state = uiState.value
    // The restored banner shows for a few seconds once the network is back after an outage.
    var wasOffline by remember { mutableStateOf(false) }
    var showRestored by remember { mutableStateOf(false) }
    // Keyed on isOffline, so it restarts on each change. Example: starting online does nothing,
    // because wasOffline is still false. Going offline and then back online shows the restored
    // banner for 3000 ms.
    LaunchedEffect(state.isOffline) {
        if (state.isOffline) {
            wasOffline = true
        } else if (wasOffline) {
            wasOffline = false
            showRestored = true
            delay(3000)
            showRestored = false
        }
    }
    // Header, banners, list, ad and input stack in this order. Only the list is weighted.
    Column(Modifier.fillMaxSize().background(colors.background)) {
        // The typing label follows isStreaming directly, so it shows for the whole stream,
        // including before the first chunk arrives.
        ChatHeader(
            title = state.title,
            isTyping = state.isStreaming,
            isOffline = state.isOffline,
            onBack = onNavigateBack,
            onClearChat = ChatActionLambda(model, 0),
            onNewChat = {}
        )
        // Two separate AnimatedVisibility blocks, so each banner animates in and out on its own
        // flag.
        AnimatedVisibility(state.isOffline) { ChatAnimatedSurface.instance(this) }
        AnimatedVisibility(showRestored) { renderAnimatedSurface() }
        // weight(1f) gives the list the height left over after the other children, which keeps the
        // input at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Item order: intro only with no messages, then the messages, then at most one of the
            // partial reply or the typing indicator while streaming, then regenerate when idle.
            if (state.messages.isEmpty()) item { ChatIntroItem(0, uiState) }
            // Keyed by message id, so ids must be unique or LazyColumn throws. Any role other than
            // "user" is drawn as an AI bubble.
            items(state.messages, key = { it.id }) { message ->
                if (message.role == "user") UserMessageBubble(message.content, message.timestamp)
                else AiMessageBubble(message.content, message.timestamp, isError = message.isError)
            }
            // Appears only after the first chunk arrives. Until then the typing indicator on the
            // next line takes its place.
            if (state.isStreaming && state.currentResponse.isNotEmpty()) item { ChatIntroItem(1, uiState) }
            if (state.isStreaming && state.currentResponse.isEmpty()) addTypingIndicator()
            // lastOrNull makes an empty list skip this item. It is also skipped while streaming or
            // after a user message.
            if (!state.isStreaming && state.messages.lastOrNull()?.role == "assistant") {
                item { RegenerateItem(colors, model)(this) }
            }
        }
        // The banner needs an Activity, so a free user with a null activity gets no ad row.
        if (isFreeUser && activity != null) {
            AndroidView(factory = bannerAdViewFactory(adManager, activity), modifier = Modifier.fillMaxWidth())
        }
        // onSend passes the holders themselves, so sendInputMessage reads the draft and can set
        // the dialog flag at tap time.
        ChatInputArea(
            value = inputText.value,
            onValueChange = textFieldValueUpdater(inputText),
            onSend = { sendInputMessage(model, isFreeUser, activity, adManager, inputText, uiState, showLimitDialog) },
            onStop = ChatActionLambda(model, 3),
            onModelClick = onShowModelSheet,
            isStreaming = state.isStreaming,
            enabled = state.canSend
        )
    }
}

/**
 * Builds only the clear-chat item. onDismiss runs before onClearChat, so the menu closes first.
 */
@Composable
fun ChatHeaderMenuItems(
    colors: EvreVioColors,
    onNewChat: () -> Unit,
    onClearChat: () -> Unit,
    onDismiss: () -> Unit
) {
    DropdownMenuItem(
        text = { ChatSingletonLambda.clearChatLabel() },
        onClick = { onDismiss(); onClearChat() }
    )
}

@Composable
fun UserMessageContent(text: String, timestamp: Long) {
    // The background comes before the padding, so the gradient also covers the padded edge.
    Column(
        Modifier
            .background(Brush.linearGradient(listOf(AppColors.accent, AppColors.accentSecondary)))
            .padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        Text(text, color = Color.White, style = MaterialTheme.typography.bodyLarge)
        // Date takes the timestamp as epoch milliseconds and formats it with the device time zone.
        // Example: 1:05 pm shows as 13:05.
        Text(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp)),
            color = Color.White.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.align(Alignment.End)
        )
    }
}

/** A mode picked in the sheet: the chat switches to it and the pick is handed to the screen. */
fun onModelSelected(id: String, selectedModelState: MutableState<String>, viewModel: ChatViewModel) {
    // The view model switches first. The state write then triggers ChatScreen's effect, which
    // closes the sheet. Picking the same id again leaves the value unchanged, so that effect does
    // not restart.
    viewModel.changeMode(id)
    selectedModelState.value = id
}

/**
 * A singleton with an operator invoke, so callers write SendIconContent() as a call.
 */
object SendIconContent {
    @Composable
    operator fun invoke() {
        // fillMaxSize lets the gradient fill whatever size the enclosing control gives it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.linearGradient(listOf(AppColors.accent, AppColors.accentSecondary))),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription gives screen readers a label for this icon-only send control.
            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Отправить", modifier = Modifier.size(22.dp), tint = Color.White)
        }
    }
}
