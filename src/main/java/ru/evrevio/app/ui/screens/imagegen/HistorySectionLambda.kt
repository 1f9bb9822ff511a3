/*
 * Renders a collapsible generation-history block: a clickable header above a horizontal row of
 * history cards that is shown only while showHistory is true. The caller owns the open/closed
 * state. This composable only reads showHistory and reports header clicks through toggleHistory,
 * so the header and list change only when the caller flips the flag it passes back in. Every card
 * gets the same reuse and delete callbacks, which receive the tapped item.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
private fun HistorySectionLambda(
    toggleHistory: () -> Unit,
    showHistory: Boolean,
    holder: EvreVioColors,
    history: List<GenerationHistoryItem>,
    onReusePrompt: (GenerationHistoryItem) -> Unit,
    onDeleteItem: (GenerationHistoryItem) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
        Surface(
            onClick = toggleHistory, // Обрабатываем клик по заголовку
            shape = RoundedCornerShape(12.dp), // Скругляем заголовок кнопки
            color = Color.Transparent // Прозрачный фон для Surface
        ) {
            // The header gets both the flag and the whole list, so what it shows can depend on
            // either. Because it sits inside the clickable Surface, a tap anywhere on the header
            // toggles the section.
            HistorySectionHeader(colors = holder, expanded = showHistory, items = history)
        }
        // Opening takes 300 ms and closing takes 200 ms, so the section collapses faster than it
        // expands.
        AnimatedVisibility(
            visible = showHistory, // Управляем видимостью анимацией
            enter = expandVertically(animationSpec = tween(300)) + fadeIn(animationSpec = tween(300)), // Анимация появления
            exit = shrinkVertically(animationSpec = tween(200)) + fadeOut(animationSpec = tween(200)) // Анимация исчезновения
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                // With an empty history, the expanded section shows only this 12 dp gap and an
                // empty row.
                Spacer(Modifier.height(12.dp)) // Небольшой разделитель между заголовком и списком
                LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // No key is given, so cards are identified by their position in the list.
                    items(history) { item ->
                        HistoryItemCard(item, holder, onReusePrompt, onDeleteItem)
                    }
                }
            }
        }
    }
}
