package ru.evrevio.app.ui.screens.history

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * The search pipeline's step from a debounced query to screen states: a blank query lists all
 * conversations, any other one searches titles and texts and marks the state as a search.
 */
class SearchTransform(private val viewModel: HistoryViewModel) : suspend (FlowCollector<HistoryUiState>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HistoryUiState>, query: String) {
        if (query.isBlank()) {
            collector.emitAll(viewModel.repository.getAllConversations().map { HistoryUiState(it, false) })
        } else {
            collector.emitAll(viewModel.repository.searchConversations(query).map { HistoryUiState(it, true) })
        }
    }
}
