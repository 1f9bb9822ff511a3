/*
 * Shows the placeholder for an empty chat list: a chat-bubble emoji, a line saying there are no
 * chats yet, and a hint to create one by picking an AI mode above. They are stacked and centred in
 * a full-width padded box, coloured from the EvreVioColors palette passed in.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

@Composable
fun EmptyChatsContent(colors: EvreVioColors) {
    // Full width plus centred alignment places the column in the middle of the surface around it,
    // with the 24dp padding applied inside the box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("💬", fontSize = 32.sp)
            Spacer(Modifier.height(8.dp))
            Text(
                "Пока нет чатов",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
            // The hint uses the tertiary colour and the smaller style so it ranks below the
            // headline, and no spacer separates the two lines.
            Text(
                "Создайте первый чат, выбрав режим AI выше",
                color = colors.textTertiary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
