/*
 * Fills a lazy list with the home screen's sections, as a function value that a LazyColumn can
 * take as its content. Each section is one item, added in a fixed top-to-bottom order. Most items
 * get the shared expandedState holding HomeUiState, plus click callbacks from the constructor, and
 * do their own rendering. Only the recent chats item keeps its own UI state: a saveable flag that
 * a text button flips to show or hide the list with an animation.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

/**
 * Builds the scrollable LazyColumn content of the home screen, one item per section.
 */
internal class HomeLazyColumnContent(
    private val onSettingsClick: () -> Unit,
    private val palette: EvreVioColors,
    private val onNewChatClick: () -> Unit,
    private val expandedState: State<HomeUiState>,
    private val onSearchClick: () -> Unit,
    private val onHelpClick: () -> Unit,
    private val onChatSelected: (Long) -> Unit,
    private val viewModel: HomeViewModel,
    private val onBuyClick: () -> Unit,
    private val onMessageLimitClick: (Long) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Item order here is the display order. Each item lambda is composable, so an item that reads
     * expandedState.value recomposes when that state changes, without rebuilding the other items.
     */
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item {
                HomeHeaderItem(
                    palette = palette,
                    expandedState = expandedState,
                    onSettingsClick = onSettingsClick,
                    onNewChatClick = onNewChatClick
                )
            }
            item {
                HomeSuggestionsItem(
                    expandedState = expandedState,
                    onSearchClick = onSearchClick
                )
            }
            item {
                HomeSectionItem(
                    onHelpClick = onHelpClick
                )
            }
            item {
                ModesHeaderItem(palette = palette, expandedState = expandedState)
            }
            item {
                ModesGridItem(
                    expandedState = expandedState,
                    onChatSelected = onChatSelected,
                    viewModel = viewModel
                )
            }
            // rememberSaveable calls ExpandedFlagFactory only when nothing is saved, so the list
            // starts open and later keeps the user's choice across recreation.
            item {
                // Whether the recent chats list is shown; survives recreation.
                val expanded = rememberSaveable(init = ExpandedFlagFactory)
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Недавние чаты",
                            color = palette.textPrimary,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        Row {
                            // Keying remember on expanded reuses one click lambda while the same
                            // state object is held. Each click inverts the flag, so true becomes
                            // false and hides the list.
                            TextButton(
                                onClick = remember(expanded) { { expanded.value = !expanded.value } }
                            ) {
                                RecentChatsToggleLabel(expanded = expanded, palette = palette)
                            }
                            TextButton(onClick = onBuyClick) {
                                AllChatsButtonLabel()
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // Changing the flag animates the list in or out instead of removing it at
                    // once.
                    AnimatedVisibility(visible = expanded.value) {
                        RecentChatsList(
                            palette = palette,
                            expandedState = expandedState,
                            onMessageLimitClick = onMessageLimitClick
                        )
                    }
                }
            }
            item {
                Spacer(Modifier.height(16.dp))
                // Both counts come from the current HomeUiState usage and are read while this item
                // composes, so the counter updates when that state changes.
                MessageCounter(
                    expandedState.value.usage.messagesUsed,
                    expandedState.value.usage.messagesLimit
                )
            }
        }
    }

}
