/*
 * Renders the bottom-sheet body for switching the chat mode: a heading, then one bordered card for
 * each entry in a fixed list of mode options. A card's highlight comes from the mode in the
 * current ChatUiState. A tap hands the option's id, the caller's selectedModelState and the view
 * model to onModelSelected. A card therefore shows as selected only once that state's mode equals
 * its id.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

// ─── Model picker sheet content ────────────────────────────────────────────────

@Composable
fun ColumnScope.ModelPickerSheetContent(colors: EvreVioColors, uiState: State<ChatUiState>, viewModel: ChatViewModel, selectedModelState: MutableState<String>) {
    // The extra bottom padding keeps the last card clear of the sheet's lower edge, and the
    // horizontal inset is shared by the heading and every card.
    Column(
            Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                "Сменить режим",
                modifier = Modifier.padding(bottom = 16.dp),
                color = colors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
        )

        // Each triple is id, title, subtitle. The id is compared with the state's mode and passed
        // on when the card is picked. If no id equals the current mode, no card is highlighted.
        val modelOptions = listOf(
                Triple("assistant", "🤖 Ассистент", "Универсальный помощник"),
                Triple("writer", "✍️ Копирайтер", "Тексты, посты, статьи"),
                Triple("translator", "🌐 Переводчик", "Перевод на любой язык"),
                Triple("coder", "💻 Программист", "Код, отладка, архитектура"),
                Triple("study", "📚 Учёба", "Объяснения, конспекты"),
                Triple("creative", "🎨 Креатив", "Идеи, сценарии, истории"),
                Triple("gemini_pro", "✨ Gemini 3.1 Pro", "⭐ Google • Мультимодальная"),
                Triple("claude_opus", "🏛️ Claude Opus 4.6", "⭐ Anthropic • Глубокий анализ")
        )

        // Reading uiState.value here subscribes this composable to the state, so a mode change
        // recomposes the list and moves the highlight.
        modelOptions.forEach { (id, title, subtitle) ->
            val selected = uiState.value.mode == id
            // A selected card gets the glass background and a 1.5 dp accent gradient border. The
            // others get the surface3 fill and a plain 1 dp border.
            Surface(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                            .clickable { 
                                // The id goes along with the shared selected-model holder and the
                                // view model, and what gets updated is up to onModelSelected.
                                onModelSelected(id, selectedModelState, viewModel)
                            },
                    shape = RoundedCornerShape(16.dp),
                    color = if (selected) colors.glassBg else colors.surface3,
                    border = if (selected)
                            BorderStroke(
                                    1.5.dp,
                                    Brush.linearGradient(
                                            listOf(
                                                    AppColors.accent,
                                                    AppColors.accentSecondary
                                            )
                                    )
                            )
                    else BorderStroke(1.dp, colors.glassBorder)
            ) {
                // Only the texts and the selection flag are passed down, and the row itself
                // handles no clicks.
                ModelItemContent(
                        title = title,
                        subtitle = subtitle,
                        colors = colors,
                        selected = selected
                )
            }
        }
    }
}
