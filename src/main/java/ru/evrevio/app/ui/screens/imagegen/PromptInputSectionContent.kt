/*
 * Renders a prompt editor: a BasicTextField whose decoration comes from InputPlaceholderLambda,
 * followed by a right-aligned character counter. The text state is hoisted: the caller owns value
 * and updates it through onValueChange, and both the decoration and the counter are rebuilt from
 * the current value on each recomposition.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.evrevio.app.ui.screens.chat.InputPlaceholderLambda
import app.settings.theme.EvreVioColors

@Composable
internal fun PromptInputSectionContent(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    palette: EvreVioColors
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The decoration is built from the current value and palette each time, so it follows the
        // text as it changes.
        val promptDecoration: @Composable (@Composable () -> Unit) -> Unit =
            InputPlaceholderLambda(value, palette, 1)
        val promptBoxModifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
        // The padding comes after fillMaxWidth and heightIn, so the 100dp minimum includes the
        // 16dp inset on each side, leaving at least 68dp for text.
        val promptInnerModifier =
            promptBoxModifier.padding(16.dp)
        // The field grows to at most 6 lines at a 24sp line height, and longer prompts scroll
        // inside it.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            decorationBox = promptDecoration,
            modifier = promptInnerModifier,
            maxLines = 6,
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = palette.textPrimary,
                lineHeight = 24.sp
            )
        )
        val counterRowModifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
        // Arrangement.End pushes the counter to the right edge of the row.
        Row(
            modifier = counterRowModifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // String.length counts UTF-16 units, so a surrogate-pair emoji adds 2, and an empty
            // prompt shows "0 символов".
            val charCountText = value.text.length.toString() + " символов"
            Text(
                text = charCountText,
                style = MaterialTheme.typography.labelSmall,
                color = palette.textTertiary,
                fontSize = 10.sp
            )
        }
    }
}
