/*
 * Draws one assistant message as a composable function object whose constructor captures the text,
 * status flags, theme colours, clipboard and Android context. Each invoke() emits a padded column
 * that holds the message body, an optional row of action chips and a right-aligned time. The chips
 * only capture the text: copying goes to the clipboard, and sharing and ZIP export go to
 * ShareExportAction, so no work happens until a chip is tapped.
 */
package ru.evrevio.app.ui.screens.chat

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.components.MarkdownText
import app.settings.theme.EvreVioColors

class AiMessageBubbleLambda(
    val isError: Boolean,
    val content: String,
    val isStreaming: Boolean,
    val colors: EvreVioColors,
    val showActions: Boolean,
    val timestamp: Long,
    val clipboard: ClipboardManager,
    val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            // Errors are shown red and a streaming reply as plain text. Only other answers are rendered
            // as Markdown.
            if (isError) {
                Text(
                    content,
                    style = MaterialTheme.typography.bodyLarge,
                    color = Color.Red.copy(alpha = 0.8f)
                )
            } else if (isStreaming) {
                Text(
                    content,
                    style = MaterialTheme.typography.bodyLarge,
                    color = colors.textPrimary
                )
            } else {
                MarkdownText(
                    content,
                    color = colors.textPrimary
                )
            }
            // The copy, share and export actions appear only when showActions is set.
            if (showActions) {
                // The 8 dp and 6 dp gaps around the divider exist only together with the chips,
                // while the 4 dp spacer before the time is always drawn.
                Spacer(Modifier.height(8.dp))
                HorizontalDivider(color = colors.glassBorder)
                Spacer(Modifier.height(6.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    ActionChip(
                        Icons.Default.ContentCopy,
                        "Копировать"
                    ) {
                        // The raw content, not the rendered Markdown, is copied, so code fences
                        // and markup reach the clipboard unchanged.
                        clipboard.setText(
                            AnnotatedString(
                                content
                            )
                        )
                    }
                    // Mode 0 makes ShareExportAction send the text as plain text; the action
                    // object is created on each composition but does nothing until tapped.
                    ActionChip(
                        Icons.Default.Share,
                        "Поделиться",
                        ShareExportAction(context, content, 0)
                    )
                    // The ZIP export is offered only for answers with code blocks that name files
                    if (content.contains("filepath:") && content.contains("```")) {
                        // Both substrings may appear anywhere in the text, so a reply can pass
                        // this test yet yield no named code block in ShareExportAction, and then
                        // tapping the chip shows nothing.
                        ActionChip(
                            Icons.Default.Archive,
                            "Экспорт ZIP",
                            ShareExportAction(context, content, 1)
                        )
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // Date takes the timestamp as epoch milliseconds and HH:mm formats it on a 24-hour
            // clock in the device locale, so a message sent at 14:05 local time shows 14:05.
            Text(
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(timestamp)),
                style = MaterialTheme.typography.labelSmall,
                color = colors.textTertiary,
                modifier = Modifier.align(
                    Alignment.End
                )
            )
        }
    }
}
