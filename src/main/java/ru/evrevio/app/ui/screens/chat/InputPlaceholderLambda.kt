/*
 * Builds the decorationBox content for a text field. It is a Box that shows a hint only while
 * value.text is empty and then draws innerTextField, so the typed text is laid over the hint. Kind
 * 0 gives the one-line chat hint, and every other kind, such as 1 or 7, gives the multi-line
 * image-prompt hint.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

/** Decoration box showing a placeholder while the field is empty: kind 0 for the chat input, any other for the image prompt. */
class InputPlaceholderLambda(
    private val value: TextFieldValue,
    val colors: EvreVioColors,
    private val kind: Int
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        when (kind) {
            0 -> Box {
                // The check reads the value captured when this instance was built, so the hint
                // only reflects a newer text once a new instance is passed in.
                if (value.text.isEmpty()) {
                    Text(
                        text = "Напишите сообщение…",
                        color = colors.textTertiary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                // innerTextField has to be called in every branch. If it is skipped, the field
                // shows no editable text.
                innerTextField()
            }
            else -> Box {
                if (value.text.isEmpty()) {
                    // The fixed lineHeight spaces out this multi-line hint, which includes a blank
                    // line between its two parts.
                    Text(
                        text = "✨ Опишите изображение мечты...\n\nНапример: «Неоновый город будущего, дождь, отражения, кинематографичный кадр»",
                        color = colors.textTertiary,
                        lineHeight = 20.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                innerTextField()
            }
        }
    }
}
