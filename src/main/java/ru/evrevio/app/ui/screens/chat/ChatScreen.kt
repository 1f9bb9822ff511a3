/*
 * Builds the chat screen in Jetpack Compose. ChatScreen collects the ChatViewModel's UI state and
 * feeds it to a Scaffold body, a limit/error dialog, a snackbar, a mode-picker bottom sheet and
 * two auto-scroll effects. State that several of these pieces touch (the UI state holder, input
 * text, limit-dialog flag and picked mode) is passed down as State objects, so children read live
 * values and can write them back. The other composables are leaf views that read the palette from
 * ThemeSettings.LocalThemePalette and hand their inner content to helper composables or lambdas.
 */
package ru.evrevio.app.ui.screens.chat

import android.app.Activity
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.theme.AppColors
import app.settings.theme.AppColors.OnlineColor
import app.settings.theme.ThemeSettings
import app.settings.theme.AppColors.TypingColor
import app.ui.navigation.LightningBadgeLambda

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    onNavigateBack: () -> Unit,
    onOpenSubscription: () -> Unit = {},
    model: ChatViewModel = hiltViewModel()
) {
    // The State object is kept alongside the delegated value so that helpers receiving the holder
    // read the current value when they run, not a copy taken at this composition.
    val uiStateHolder = model.uiState.collectAsState()
    val uiState by uiStateHolder
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // This is null when the context is not an Activity. The limit content receives it as is.
    val activity = context as? Activity
    val colors = ThemeSettings.LocalThemePalette.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The input lives at screen level and is passed to the body as a MutableState, so the body can
    // both read and replace it.
    val inputText = remember { mutableStateOf(TextFieldValue("")) }
    var showModelSheet by remember { mutableStateOf(false) }
    val showLimitDialogState = remember { mutableStateOf(false) }
    // Delegating to showLimitDialogState means that this function and every child given the state
    // object share a single flag.
    var showLimitDialog by showLimitDialogState
    // Written by the sheet when a mode is picked; a new pick closes the sheet.
    val pickedMode = remember { mutableStateOf("") }
    // This also runs on first composition, where it only re-sets false. Writing the same mode
    // string again leaves the key unchanged, so only a different value closes the sheet.
    LaunchedEffect(pickedMode.value) { showModelSheet = false }
    val modelSheetState = rememberModalBottomSheetState()
    val adManager = model.getAdManager()
    // With no keys, this is read once while the screen stays in composition. A later change is
    // seen only after the screen is composed again.
    val isFreeUser = remember { model.isFreeUser() }
    // This is passed as State so the limit content can recompose when the rewarded ad becomes
    // ready.
    val rewardedReady = adManager.rewardedReady.collectAsState()

    // It restarts on every change of error, including a change back to null. showErrorSnackbar
    // gets the holder, so it can check the state that is current when it runs.
    LaunchedEffect(uiState.error) {
        showErrorSnackbar(
            uiState = uiStateHolder,
            snackbarHostState = snackbarHostState,
            chatViewModel = model
        )
    }

    // && binds tighter than ||, so the dialog shows for (an error while online) or when the limit
    // flag is set. An error while offline does not open it.
    if (uiState.error != null && !uiState.isOffline || showLimitDialog) {
        AlertDialog(
            onDismissRequest = {
                model.clearError()
                showLimitDialog = false
            },
            confirmButton = {},
            dismissButton = { ErrorDismissButton(model, showLimitDialogState, colors) },
            icon = { LightningBadgeLambda() },
            title = { MessageLimitText(colors) },
            text = {
                ChatLimitContent(
                    palette = colors,
                    adEnabled = isFreeUser,
                    activity = activity,
                    viewModel = model,
                    onSubscribe = onOpenSubscription,
                    showLimitDialog = showLimitDialogState,
                    isAdReady = rewardedReady,
                    adManager = adManager
                )()
            },
            shape = RoundedCornerShape(28.dp),
            containerColor = colors.surface2
        )
    }

    // Item count of the chat list; drives the auto-scroll effects below.
    val itemCount = remember(uiState.messages.size, uiState.isStreaming, uiState.currentResponse.isNotEmpty()) {
        // The base is one item per message plus one. An empty list adds one more. The two
        // streaming checks exclude each other, so streaming always adds exactly one. A finished
        // reply whose last role is "assistant" adds one. Example: 4 messages, not streaming, last
        // from the assistant gives 4+1+1=6. 4 messages streaming with partial text also gives 6.
        // No messages and idle gives 0+1+1=2.
        var count = uiState.messages.size + 1
        if (uiState.messages.isEmpty()) count += 1
        if (uiState.isStreaming && uiState.currentResponse.isNotEmpty()) count += 1
        if (uiState.isStreaming && uiState.currentResponse.isEmpty()) count += 1
        if (!uiState.isStreaming && uiState.messages.isNotEmpty() && uiState.messages.lastOrNull()?.role == "assistant") count += 1
        count
    }

    // This is keyed on message count only. It uses the itemCount from the composition that
    // launched it, and the returned scroll action is invoked with this effect's coroutine scope.
    LaunchedEffect(uiState.messages.size) {
        ScrollToLastItem(
            itemCount = itemCount,
            listState = listState
        ).invoke(this)
    }

    // Each new chunk of currentResponse cancels the previous run and starts again. The holder lets
    // the helper check whether streaming is still going on.
    LaunchedEffect(uiState.currentResponse) {
        scrollToLastItemWhileStreaming(
            itemCount = itemCount,
            listState = listState,
            uiState = uiStateHolder
        )
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background
    ) {
        // The body shares the list state, input and limit flag with this function. Opening the
        // sheet is only a callback that sets the local flag.
        ChatScreenBody(
            onNavigateBack = onNavigateBack,
            uiState = uiStateHolder,
            listState = listState,
            isFreeUser = isFreeUser,
            activity = activity,
            model = model,
            colors = colors,
            adManager = adManager,
            inputText = inputText,
            showLimitDialog = showLimitDialogState,
            onShowModelSheet = { showModelSheet = true },
        )
    }

    // The sheet is in composition only while the flag is true. It closes on dismiss or when a new
    // mode is picked.
    if (showModelSheet) {
        ModalBottomSheet(
            onDismissRequest = { showModelSheet = false },
            sheetState = modelSheetState,
            containerColor = colors.surface,
            tonalElevation = 0.dp,
        ) {
            // pickedMode is handed in so the sheet can report the user's choice back to the effect
            // above.
            ModelPickerSheetContent(colors, uiStateHolder, model, pickedMode)
        }
    }
}

@Composable
fun ActionChip(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit
) {
    val colors = ThemeSettings.LocalThemePalette.current
    // Surface's onClick overload makes the whole rounded chip clickable, not only its icon or
    // label.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        color = colors.surface,
        border = BorderStroke(1.dp, colors.glassBorder)
    ) {
        ActionChipContent(colors, icon, label)
    }
}

@Composable
fun AiMessageBubble(
    text: String,
    timestamp: Long,
    isError: Boolean = false,
    showActions: Boolean = true,
    isStreaming: Boolean = false
) {
    // Composition locals can only be read in composable scope, so the clipboard and context are
    // captured here and passed into AiMessageBubbleLambda.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val colors = ThemeSettings.LocalThemePalette.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            modifier = Modifier.size(32.dp),
            shape = RoundedCornerShape(12.dp),
            color = colors.surface2,
            border = BorderStroke(1.dp, colors.glassBorder)
        ) {
            BrainEmojiSp14Lambda.instance()
        }
        Spacer(modifier = Modifier.width(8.dp))
        // weight with fill=false lets the bubble size to its text while never taking more than the
        // row width left after the avatar and spacer.
        Surface(
            modifier = Modifier.weight(1f, fill = false),
            shape = RoundedCornerShape(topStart = 6.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp),
            color = colors.surface2,
            border = BorderStroke(1.dp, if (isError) Color.Red.copy(alpha = 0.3f) else colors.glassBorder)
        ) {
            AiMessageBubbleLambda(
                isError = isError,
                content = text,
                isStreaming = isStreaming,
                colors = colors,
                showActions = showActions,
                timestamp = timestamp,
                clipboard = clipboardManager,
                context = context
            )()
        }
    }
}

@Composable
fun ChatHeader(
    title: String,
    isTyping: Boolean,
    isOffline: Boolean = false,
    onBack: () -> Unit,
    onClearChat: () -> Unit,
    onNewChat: () -> Unit
) {
    val colors = ThemeSettings.LocalThemePalette.current
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            ChatHeaderBackIcon(colors)
        }
        // The dot shows only offline or online. Unlike the subtitle, it never takes the typing
        // color.
        Box(
            modifier = Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(if (isOffline) AppColors.error else OnlineColor)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = colors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // Offline wins over typing, and typing wins over online. The text color follows the
            // same order, so label and color always match.
            Text(
                text = if (isOffline) "Нет сети" else if (isTyping) "Печатает..." else "Онлайн",
                color = if (isOffline) AppColors.error else if (isTyping) TypingColor else OnlineColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Box {
            IconButton(onClick = { menuExpanded = true }) {
                ChatHeaderMoreIcon(colors)
            }
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                modifier = Modifier.background(colors.surface)
            ) {
                // onDismiss is passed so a chosen menu item can close the menu.
                ChatHeaderMenuItems(
                    colors = colors,
                    onNewChat = onNewChat,
                    onClearChat = onClearChat,
                    onDismiss = { menuExpanded = false }
                )
            }
        }
    }
}

@Composable
fun ChatInputArea(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onSend: () -> Unit,
    onStop: () -> Unit,
    onModelClick: () -> Unit,
    isStreaming: Boolean,
    enabled: Boolean,
    role: String = "assistant"
) {
    val colors = ThemeSettings.LocalThemePalette.current
    Surface(
        modifier = Modifier.navigationBarsPadding(),
        color = colors.background
    ) {
        // Named arguments select the ChatInputArea overload that takes colors. onModelClick is
        // forwarded under the name onModeClick.
        ChatInputArea(
            colors = colors,
            isStreaming = isStreaming,
            onStop = onStop,
            fieldValue = value,
            onSend = onSend,
            onModeClick = onModelClick,
            onValueChange = onValueChange
        )
    }
}

@Composable
fun TypingIndicator() {
    val colors = ThemeSettings.LocalThemePalette.current
    // One infinite transition is created here and handed to the dots, so all of them are animated
    // from the same clock.
    val transition = rememberInfiniteTransition(label = "typing")
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            modifier = Modifier.size(28.dp),
            shape = RoundedCornerShape(10.dp),
            color = colors.surface2,
            border = BorderStroke(1.dp, colors.glassBorder)
        ) {
            BrainEmojiSp12Lambda.instance()
        }
        Spacer(modifier = Modifier.width(8.dp))
        Surface(
            shape = RoundedCornerShape(topStart = 6.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp),
            color = colors.surface2,
            border = BorderStroke(1.dp, colors.glassBorder)
        ) {
            TypingDotsLambda(transition, colors)()
        }
    }
}

@Composable
fun UserMessageBubble(
    text: String,
    timestamp: Long
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 300.dp),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 6.dp, bottomStart = 20.dp)
        ) {
            UserMessageContent(text, timestamp)
        }
    }
}
