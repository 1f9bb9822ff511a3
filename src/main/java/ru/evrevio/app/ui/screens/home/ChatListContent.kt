/*
 * Renders the home screen's recent-chat list from HomeUiState. When there are no chats, it shows a
 * placeholder inside a rounded, glass-styled surface. Otherwise it shows one RecentChatItem per
 * conversation, each followed by an 8dp spacer, and passes click and delete events to the caller's
 * callbacks.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors
import ru.evrevio.app.data.db.entity.ConversationEntity

@Composable
fun AnimatedVisibilityScope.ChatListContent(
    colors: EvreVioColors,
    state: State<HomeUiState>,
    onChatClick: (ConversationEntity) -> Unit,
    onDeleteChat: (ConversationEntity) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // state.value is read during composition, so any change to recentChats recomposes this
        // column and can switch between the placeholder and the list.
        if (state.value.recentChats.isEmpty()) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = colors.glassBg,
                border = BorderStroke(1.dp, colors.glassBorder)
            ) {
                EmptyChatsContent(colors)
            }
        } else {
            // Items are emitted in list order inside a plain Column rather than a lazy layout, so
            // every conversation is composed at once. Each item, the last one included, gets a
            // trailing spacer.
            state.value.recentChats.forEach { conversation ->
                // Click callback is remembered per handler and conversation
                remember(onChatClick, conversation) {
                    { onChatClick(conversation) }
                }.let { clickAction ->
                    RecentChatItem(
                        entity = conversation,
                        onClick = clickAction,
                        onDelete = { onDeleteChat(conversation) }
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
