/*
 * Renders a lazy-list row holding a rounded, bordered, clickable Surface. The Surface shows the
 * regenerate label and sends its clicks to the chat view model.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

internal class RegenerateItem(
    val palette: EvreVioColors,
    val viewModel: ChatViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 40 dp start padding moves the button right, and Start arrangement keeps it
        // left-aligned in the remaining width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Clicks go to a ChatActionLambda created from this view model with the argument 2.
            Surface(
                onClick = ChatActionLambda(viewModel, 2),
                modifier = Modifier
                    .padding(top = 4.dp),
                shape = RoundedCornerShape(20.dp),
                color = palette.glassBg,
                border = BorderStroke(1.dp, palette.glassBorder)
            ) {
                // The label gets the same palette, so its text and the Surface border use the same
                // theme colors.
                RegenerateButtonContent(palette)()
            }
        }
    }
}
