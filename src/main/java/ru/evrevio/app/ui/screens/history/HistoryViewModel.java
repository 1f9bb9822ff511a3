package ru.evrevio.app.ui.screens.history;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import channels.BufferOverflow;
import collections.EmptyList;
import coroutines.EmptyCoroutineContext;

import dagger.hilt.android.lifecycle.HiltViewModel;

import flow.BlockFlow;
import flow.DebounceFlowBody;
import flow.DebounceTimeout;
import flow.FlowDefaults;
import flow.LaunchInCollect;
import flow.MutableStateFlow;
import flow.ReadonlyStateFlow;
import flow.SearchTransform;
import flow.StateFlow;
import flow.StateFlowFactory;
import flow.StateFlowImpl;
import flow.TransformedFlow;
import flowinternal.ChannelFlowTransformLatest;

import intrinsics.KotlinRuntime;

import javax.inject.Inject;

import ru.evrevio.app.data.repository.ChatRepository;

import scopes.LifecycleScopes;

/**
 * Screen model for the conversation history. It exposes a read-only state and runs deletions and
 * searches in viewModelScope.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HistoryViewModel extends ViewModel {
    public static final int $stable = 8;
    public final ChatRepository repository;
    final MutableStateFlow _uiState;
    private final StateFlow uiState;
    private final MutableStateFlow searchQuery;

    @Inject
    public HistoryViewModel(ChatRepository repository) {
        super();
        this.repository = repository;
        // The first state has an empty list and isSearching false, so the screen has a value
        // before any search result arrives.
        _uiState = StateFlowFactory.mutableStateFlow(new HistoryUiState(EmptyList.INSTANCE, false));
        // The screen gets a read-only view. Only this class and UiStateUpdater write to _uiState.
        uiState = new ReadonlyStateFlow((StateFlowImpl) _uiState);
        searchQuery = StateFlowFactory.mutableStateFlow("");
        // Изменения поискового запроса превращаются в состояние экрана и публикуются в _uiState.
        DebounceTimeout timeout = new DebounceTimeout();
        DebounceFlowBody debounceBody = new DebounceFlowBody(timeout, searchQuery, null);
        BlockFlow queries = new BlockFlow(debounceBody, 2);
        SearchTransform transform = new SearchTransform(null, this);
        int defaultConcurrency = FlowDefaults.defaultConcurrency;
        // The latest query wins. A newer query cancels work still running for an older one, so a
        // slow result cannot overwrite a newer one.
        ChannelFlowTransformLatest states = new ChannelFlowTransformLatest(transform, queries,
                EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
        UiStateUpdater updater = new UiStateUpdater(null, this);
        TransformedFlow updates = new TransformedFlow(states, updater, 2);
        // Collection is tied to viewModelScope and stops when the model is cleared.
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new LaunchInCollect(updates, null), 3);
    }

    /**
     * This runs asynchronously and returns before the repository call finishes.
     */
    public final void deleteAllConversations() {
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null,
                new DeleteAllConversationsTask(null, this), 3);
    }

    /**
     * This is asynchronous like deleteAllConversations. The id is passed to the task as given.
     */
    public final void deleteConversation(long conversationId) {
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null,
                new DeleteConversationTask(this, conversationId, null), 3);
    }

    public final StateFlow getUiState() {
        return uiState;
    }

    /**
     * Each call replaces the query. The debounce stage waits, so fast typing leads to one search
     * for the last value.
     */
    public final void search(String query) {
        ((StateFlowImpl) searchQuery).setValue(query);
    }
}
