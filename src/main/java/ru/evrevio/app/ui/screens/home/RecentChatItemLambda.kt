/*
 * Draws one recent-conversation row: an emoji, then the conversation title above a last-message
 * preview, then a short label for the time since the last update. The title and the preview are
 * each cut to one line with an ellipsis.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.evrevio.app.data.db.entity.ConversationEntity
import app.settings.theme.EvreVioColors

class RecentChatItemLambda(
    private val emoji: String,
    private val conversation: ConversationEntity,
    private val colors: EvreVioColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = emoji, fontSize = 28.sp)
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the emoji, spacer and time
            // label, so the time label stays at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = conversation.title,
                    color = colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                val lastMessage = conversation.lastMessage
                // A null or empty lastMessage marks a conversation without messages.
                Text(
                    text = if (lastMessage.isNullOrEmpty()) "Нет сообщений" else lastMessage,
                    color = colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Relative age of the last update: minutes, hours, yesterday, days, weeks.
            val minutes = (System.currentTimeMillis() - conversation.updatedAt) / 60000
            // The age is worked out with whole-number division of the millisecond difference, so
            // 90 minutes gives minutes 90 and hours 1. It is computed during composition, so the
            // label changes only when the row recomposes. A future updatedAt gives negative
            // minutes and lands in the first branch.
            val hours = minutes / 60
            val days = hours / 24
            // The checks run in order, so each branch only sees ages past the previous bound; 20
            // days gives days 20, falls to the last branch and shows 20 / 7 = 2 weeks.
            val timeText = when {
                minutes < 1L -> "Сейчас"
                minutes < 60L -> "$minutes мин"
                hours < 24L -> "$hours ч"
                // Once hours is at least 24, days is at least 1, so this branch catches exactly
                // days 1; 30 hours ago shows the yesterday label rather than a day count.
                days < 2L -> "Вчера"
                days < 7L -> "$days дн"
                else -> "${days / 7} нед"
            }
            Text(
                text = timeText,
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
