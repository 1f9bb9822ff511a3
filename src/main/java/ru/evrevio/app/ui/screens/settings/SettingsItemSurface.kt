/*
 * Builds one tappable settings card for a lazy list, with its content picked by an index that is
 * fixed at construction. The caller supplies shared state. Every card sets dialogState to true on
 * tap, and this class never sets it back to false. selectedValue is read during composition to
 * fill the card, so a change to it recomposes the card. renderItem is an extension on
 * LazyItemScope, so it can only be called from inside a lazy list item.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors
import ru.evrevio.app.data.repository.ChatRepository

/**
 * Holds no state of its own. Every card uses the palette for its glass background and border, and
 * only the model card asks viewModel for a display name.
 */
class SettingsItemSurface(
    private val index: Int,
    private val palette: EvreVioColors,
    private val dialogState: MutableState<Boolean>,
    private val viewModel: SettingsViewModel,
    private val selectedValue: State<String>
) {

    // Renders one of three clickable settings cards, chosen by index
    @Composable
    fun LazyItemScope.renderItem() {
        // Index 0 shows the language row, 1 the model row, every other index the style row.
        when (index) {
            // All three cards set the same dialogState to true, so the click itself does not
            // record which card was tapped. remember keeps one onClick lambda across
            // recompositions.
            0 -> Surface(onClick = remember { { dialogState.value = true } }, shape = RoundedCornerShape(16.dp), color = palette.glassBg, border = BorderStroke(1.dp, palette.glassBorder)) { SettingsOptionsLambda(0, selectedValue, viewModel)() }
            // Unlike the other two cards, the model card builds its row inline rather than through
            // SettingsOptionsLambda.
            1 -> Surface(onClick = remember { { dialogState.value = true } }, shape = RoundedCornerShape(16.dp), color = palette.glassBg, border = BorderStroke(1.dp, palette.glassBorder)) { 
                // The padding is inside the surface, so the 16 dp inset still counts as part of
                // the clickable area.
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("🧠", fontSize = 20.sp)
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the title all leftover width, which pushes the value text
                    // and chevron to the right edge.
                    Text("Модель AI", modifier = Modifier.weight(1f), color = palette.textPrimary, style = MaterialTheme.typography.bodyLarge)
                    // The raw selected value is shown through getDisplayName. It is drawn in the
                    // accent color only when that exact string is in
                    // ChatRepository.PREMIUM_MODELS, and in secondary text color otherwise.
                    Text(viewModel.getDisplayName(selectedValue.value), color = if (ChatRepository.PREMIUM_MODELS.contains(selectedValue.value)) AppColors.accent else palette.textSecondary, style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Default.ChevronRight, "Далее", Modifier.size(18.dp), tint = palette.textTertiary)
                }
            }
            else -> Surface(onClick = remember { { dialogState.value = true } }, shape = RoundedCornerShape(16.dp), color = palette.glassBg, border = BorderStroke(1.dp, palette.glassBorder)) { SettingsOptionsLambda(1, selectedValue, viewModel)() }
        }
    }
}
