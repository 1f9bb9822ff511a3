/*
 * Draws the history search bar as a row holding a search icon, a gap and a single-line text field
 * bound to a shared query state. Each edit writes the new TextFieldValue straight into queryState,
 * so every composable that reads that state recomposes with the query. The field's decoration goes
 * to SearchFieldLambda variant 0, which reads the same state to decide whether to show its
 * placeholder.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

class SearchBarLambda(
    private val queryState: MutableState<TextFieldValue>,
    private val palette: EvreVioColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon uses the palette's tertiary text colour, the same colour the placeholder
            // uses in SearchFieldLambda.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Поиск",
                modifier = Modifier.size(20.dp),
                tint = palette.textTertiary
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) is available because this call sits inside the Row scope, and it lets the
            // field fill the width left after the 20 dp icon and the 10 dp spacer.
            BasicTextField(
                value = queryState.value,
                onValueChange = { queryState.value = it },
                modifier = Modifier.weight(1f),
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = palette.textPrimary),
                decorationBox = SearchFieldLambda(0, queryState, palette)
            )
        }
    }
}
