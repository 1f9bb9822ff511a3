/*
 * Builds the inside of the chat field: a 36 dp mode button, then a text field that fills the rest
 * of the row. The text field is controlled, passing fieldValue and onValueChange straight through.
 * It grows up to four lines.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun ChatInputFieldContent(
    onModeClick: () -> Unit,
    fieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    colors: EvreVioColors,
) {
    // This 6 dp padding sits inside the rounded Surface drawn by ChatInputArea.
    Row(
        modifier = Modifier.padding(6.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        // The mode icon sits before the text field and is not disabled for blank input.
        IconButton(
            onClick = onModeClick,
            modifier = Modifier.size(36.dp),
            content = { SwitchModeIconLambda() },
        )
        // Decoration goes to InputPlaceholderLambda with the current value and kind 0. The lambda
        // it returns must invoke innerTextField, or no editable text is drawn.
        BasicTextField(
            value = fieldValue,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp),
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.textPrimary),
            maxLines = 4,
            decorationBox = { innerTextField ->
                InputPlaceholderLambda(
                    value = fieldValue,
                    colors = colors,
                    kind = 0,
                ).invoke(innerTextField)
            }
        )
    }
}
