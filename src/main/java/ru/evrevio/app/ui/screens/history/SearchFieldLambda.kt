/*
 * Provides a composable that takes one untyped argument, with queryState reused for different
 * value types. Variant 0 serves as the decoration box of a BasicTextField: p1 is the inner text
 * field and queryState holds a TextFieldValue. Other variants ignore p1, treat queryState as a
 * Boolean flag, and draw a clickable card that sets the flag.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.evrevio.app.ui.screens.settings.SettingsComposableLambda
import app.settings.theme.EvreVioColors

// Variant 0 decorates the history search field, any other variant draws a settings card.
class SearchFieldLambda(
    private val variant: Int,
    private val queryState: MutableState<*>,
    private val colors: EvreVioColors
) : @Composable (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // BasicTextField passes its inner editable field in here, and the decoration must
                // call it so the text and cursor appear.
                val innerTextField: @Composable () -> Unit = p1 as @Composable () -> Unit
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder shows only while the query text is empty; it is emitted
                    // before innerTextField, so it sits under the typed text and is aligned to the
                    // start.
                    if ((queryState.value as TextFieldValue).text.isEmpty()) {
                        Text(
                            text = "Поиск по названию или тексту...",
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.textTertiary
                        )
                    }
                    innerTextField()
                }
            }
            else -> {
                // The click lambda is remembered without keys, so it is created once for this
                // composition slot; it only ever sets the flag to true, and nothing here resets
                // it.
                val onClick = remember { { (queryState as MutableState<Boolean>).value = true } }
                Surface(
                    onClick = onClick,
                    shape = RoundedCornerShape(16.dp),
                    color = colors.surface,
                    border = BorderStroke(1.dp, colors.glassBorder),
                    content = { SettingsComposableLambda.versionRow() }
                )
            }
        }
    }
}
