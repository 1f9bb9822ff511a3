/*
 * Lays out the chat input bar: a rounded, bordered field that takes the remaining width, then one
 * 48 dp circular button. The caller owns the text state. fieldValue comes in and edits go out
 * through onValueChange, so the field shows nothing new unless the caller stores the new value.
 * isStreaming picks the button: while true it calls onStop, otherwise onSend.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun ChatInputArea(
    onSend: () -> Unit,
    onModeClick: () -> Unit,
    fieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    colors: EvreVioColors,
    isStreaming: Boolean,
    onStop: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) gives the field all the width left after the 48 dp button and the 8 dp gap.
        Surface(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(28.dp),
            color = colors.glassBg,
            border = BorderStroke(1.dp, colors.glassBorder)
        ) {
            // onModeClick drives the icon inside the field. The trailing button uses
            // onStop or onSend instead.
            ChatInputFieldContent(
                onModeClick = onModeClick,
                fieldValue = fieldValue,
                onValueChange = onValueChange,
                colors = colors
            )
        }
        // Only one button exists at a time, so flipping isStreaming swaps stop for send in the
        // same slot.
        if (isStreaming) {
            Surface(
                onClick = onStop,
                modifier = Modifier.size(48.dp),
                shape = CircleShape,
                color = Color.Transparent,
                content = { StopIconLambda() }
            )
        } else {
            // Disabled for empty text or whitespace such as "  ". The stop button has no such
            // check.
            Surface(
                onClick = onSend,
                modifier = Modifier.size(48.dp),
                enabled = !fieldValue.text.isBlank(),
                shape = CircleShape,
                content = { SendIconContent() }
            )
        }
    }
}
