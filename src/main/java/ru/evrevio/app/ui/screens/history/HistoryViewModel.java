/*
 * Hilt view model for the conversation history screen. It keeps a private MutableStateFlow of
 * HistoryUiState, exposed read-only through getUiState, and a separate query flow fed by search.
 * Query changes are debounced, turned into states by SearchTransform and written back to _uiState
 * by UiStateUpdater. All of this runs in viewModelScope, so the pipeline stops when the view model
 * is cleared. Deletions run as fire-and-forget coroutines in the same scope.
 */
package ru.evrevio.app.ui.screens.history;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import ru.evrevio.app.data.repository.ChatRepository;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HistoryViewModel extends ViewModel {
    public static final int $stable = 8;
    public final ChatRepository repository;
    /**
     * Package-visible so UiStateUpdater can write each new state here; the UI reads it only
     * through uiState.
     */
    final MutableStateFlow _uiState;
    private final StateFlow<HistoryUiState> uiState;
    private final MutableStateFlow searchQuery;

    @Inject
    public HistoryViewModel(ChatRepository repository) {
        super();
        this.repository = repository;
        // Starts with an empty list and isSearching false, so the screen has a value before any
        // query gets through the debounce.
        _uiState = StateFlowKt.MutableStateFlow(new HistoryUiState(CollectionsKt.emptyList(), false));
        uiState = FlowKt.asStateFlow(_uiState);
        // The empty string is the first query. It passes through the debounce like any other, so
        // SearchTransform first runs for it about 300 ms after construction if search is not
        // called sooner.
        searchQuery = StateFlowKt.MutableStateFlow("");
        // Изменения поискового запроса превращаются в состояние экрана и публикуются в _uiState.
        Flow queries = FlowKt.debounce(searchQuery, 300L);
        SearchTransform transform = new SearchTransform(this);
        // When a newer query arrives, transformLatest cancels the transform still running for the
        // older one, so a slow result for a stale query is not published.
        Flow states = FlowKt.transformLatest(queries, transform);
        UiStateUpdater updater = new UiStateUpdater(null, this);
        Flow updates = FlowKt.onEach(states, updater);
        // launchIn ties collection to viewModelScope, which is cancelled when the view model is
        // cleared.
        FlowKt.launchIn(updates, ViewModelKt.getViewModelScope(this));
    }

    /**
     * Returns at once; the deletion runs later in viewModelScope.
     */
    public final void deleteAllConversations() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DeleteAllConversationsTask(this));
    }

    public final void deleteConversation(long conversationId) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DeleteConversationTask(this, conversationId));
    }

    public final StateFlow<HistoryUiState> getUiState() {
        return uiState;
    }

    /**
     * Only stores the query. A burst of calls within 300 ms leads to a single downstream
     * transform, for the last value.
     */
    public final void search(String query) {
        searchQuery.setValue(query);
    }
}
