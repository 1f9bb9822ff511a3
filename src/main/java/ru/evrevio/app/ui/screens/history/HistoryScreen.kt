/*
 * Shows the saved conversations as a searchable list, with a delete button on each row and a
 * button that deletes all of them, all driven by HistoryViewModel's uiState flow. The search text
 * lives in local state, and every change to it is passed to model.search. After that,
 * uiState.conversations holds whatever list the view model publishes, and isSearching chooses
 * between the match counter and the empty-state wording. Each row is drawn by HistoryChatItem,
 * which turns the conversation mode into an icon and label and owns its own confirm dialog.
 * Deletions go back to the view model through callbacks, and the screen redraws from the next
 * uiState.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.theme.ThemeSettings
import ru.evrevio.app.data.db.entity.ConversationEntity

/**
 * Takes two navigation callbacks from the caller, opening a chat by its id or going back, and gets
 * its view model from Hilt by default, so a test or preview can pass one in.
 */
@Composable
fun HistoryScreen(
    onNavigateBack: () -> Unit,
    onOpenChat: (Long) -> Unit,
    model: HistoryViewModel = hiltViewModel()
) {
    // Each emission of the flow recomposes the screen, so the counter, the empty state, the list
    // and the delete-all count always reflect the latest value.
    val uiState by model.uiState.collectAsState()
    // A TextFieldValue keeps the cursor and selection as well as the text. Because it is held with
    // remember, not rememberSaveable, the query is lost when the activity is recreated.
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    var showDeleteAll by remember { mutableStateOf(false) }
    val colors = ThemeSettings.LocalThemePalette.current
    // The effect is keyed on the text only, so moving the cursor does not restart it. Each new
    // text cancels the running effect and calls search again. It also runs once at first
    // composition with an empty query.
    LaunchedEffect(searchText.text) { model.search(searchText.text) }

    // Диалог удаления всех чатов
    if (showDeleteAll) {
        // The dialog text shows the size of the list as currently shown, so while a search is
        // active it counts the matches rather than every chat. Confirming calls
        // deleteAllConversations and then closes the dialog.
        AlertDialog(
            onDismissRequest = { showDeleteAll = false },
            confirmButton = {
                TextButton(onClick = {
                    model.deleteAllConversations()
                    showDeleteAll = false
                }) { Text("Удалить", color = Color.Red) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteAll = false }) { Text("Отмена") }
            },
            title = { Text("Удалить все чаты?", color = colors.textSecondary) },
            text = {
                Text(
                    "Будет удалено чатов: ${uiState.conversations.size}",
                    color = colors.textSecondary
                )
            },
            containerColor = colors.surface
        )
    }

    Column(
        Modifier.fillMaxSize().background(colors.background).statusBarsPadding()
    ) {
        // Шапка
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow is drawn as a text glyph rather than an icon resource.
            IconButton(onClick = onNavigateBack) {
                Text("←", fontSize = 24.sp, color = colors.textSecondary)
            }
            Text(
                "Мои чаты", Modifier.weight(1f),
                style = MaterialTheme.typography.headlineMedium,
                color = colors.textPrimary
            )
            // The delete-all button is hidden whenever the shown list is empty, which includes a
            // search that finds nothing.
            if (uiState.conversations.isNotEmpty()) {
                IconButton(onClick = { showDeleteAll = true }) {
                    Text("🗑️", fontSize = 20.sp)
                }
            }
        }

        // Поиск
        Surface(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(16.dp),
            color = colors.glassBg,
            border = BorderStroke(1.dp, colors.glassBorder)
        ) {
            Row(
                Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("🔍", fontSize = 16.sp)
                Spacer(Modifier.width(8.dp))
                // The Box stacks the placeholder under the field, and the placeholder disappears
                // as soon as any text is typed.
                Box(Modifier.weight(1f)) {
                    if (searchText.text.isEmpty()) {
                        Text(
                            "Поиск по чатам",
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.textTertiary
                        )
                    }
                    // singleLine keeps the field to one row, so pressing Enter does not insert a
                    // line break.
                    BasicTextField(
                        value = searchText,
                        onValueChange = { searchText = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        textStyle = MaterialTheme.typography.bodyMedium.copy(color = colors.textPrimary)
                    )
                }
            }
        }

        // Счётчик найденных при поиске
        if (uiState.isSearching) {
            // Here the list size is the number of matches for the current query.
            Text(
                text = "Найдено: ${uiState.conversations.size}",
                style = MaterialTheme.typography.labelMedium,
                color = colors.textSecondary,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp)
            )
        }

        // The same empty layout serves both "no chats yet" and "no matches", and isSearching picks
        // the glyph and wording for each.
        if (uiState.conversations.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(if (uiState.isSearching) "🔍" else "📭", fontSize = 48.sp)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = if (uiState.isSearching) "Ничего не найдено" else "Нет чатов",
                        style = MaterialTheme.typography.headlineMedium,
                        color = colors.textSecondary
                    )
                    Text(
                        text = if (uiState.isSearching) "Попробуйте другой запрос" else "Создайте первый чат на главном экране",
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.textTertiary
                    )
                }
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(vertical = 12.dp)
            ) {
                // Keying rows by id keeps each row's remembered state, such as an open confirm
                // dialog, attached to the same conversation when the list changes. The row number
                // comes from a linear indexOf scan for every row drawn: the third conversation has
                // index 2, so its number is 3.
                items(uiState.conversations, key = { it.id }) { conversation ->
                    HistoryChatItem(
                        entity = conversation,
                        number = uiState.conversations.indexOf(conversation) + 1,
                        onOpenChat = { onOpenChat(conversation.id) },
                        onDelete = { model.deleteConversation(conversation.id) }
                    )
                }
            }
        }
    }
}

// ── Элемент чата ────────────────────────

@Composable
fun HistoryChatItem(
    entity: ConversationEntity,
    number: Int,
    onOpenChat: () -> Unit,
    onDelete: () -> Unit
) {
    // Unknown mode strings, and the plain chat mode, fall through to the generic chat icon and
    // label.
    val (icon, label) = when (entity.mode) {
        "translator" -> "🌐" to "Переводчик"
        "writer" -> "✍️" to "Писатель"
        "coder" -> "💻" to "Программист"
        "study" -> "📚" to "Учёба"
        "assistant" -> "🧠" to "Ассистент"
        "creative" -> "🎨" to "Креатив"
        else -> "💬" to "Чат"
    }
    // This flag is local to the row. Because rows are keyed by id, an open dialog stays with its
    // own conversation when other rows are removed.
    var showConfirm by remember { mutableStateOf(false) }
    val colors = ThemeSettings.LocalThemePalette.current

    // Диалог удаления чата
    if (showConfirm) {
        // Confirming runs onDelete first and then hides the dialog. Cancelling or tapping outside
        // only hides the dialog.
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    onDelete()
                    showConfirm = false
                }) { Text("Удалить", color = Color.Red) }
            },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }) { Text("Отмена") }
            },
            title = { Text("Удалить чат?", color = colors.textSecondary) },
            text = { Text("Все сообщения этого чата будут удалены", color = colors.textSecondary) },
            containerColor = colors.surface
        )
    }

    // The whole card is clickable and opens the chat. The trash IconButton inside handles its own
    // taps, so tapping it does not also open the chat.
    Surface(
        onClick = onOpenChat,
        shape = RoundedCornerShape(16.dp),
        color = colors.glassBg,
        border = BorderStroke(1.dp, colors.glassBorder)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(icon, fontSize = 28.sp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // Long titles are cut to a single line.
                Text(
                    entity.title,
                    style = MaterialTheme.typography.titleMedium,
                    color = colors.textPrimary,
                    maxLines = 1
                )
                Text(
                    label,
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textSecondary
                )
            }
            // The row number, counted from 1 in the list as shown; 0 (a row not in the list) shows
            // nothing.
            if (number > 0) {
                Text(
                    number.toString(),
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.textTertiary
                )
            }
            // The button only raises the confirm flag, so nothing is deleted until the dialog is
            // confirmed.
            IconButton(onClick = { showConfirm = true }) {
                Text("🗑️", fontSize = 18.sp)
            }
        }
    }
}
