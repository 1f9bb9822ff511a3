/*
 * Hilt view model for the home screen. It owns a private MutableStateFlow of HomeUiState,
 * published read-only through getUiState, and at construction starts eight observer coroutines in
 * viewModelScope, each given this view model. Saving the mode order, adding bonus messages and
 * deleting a chat each launch a one-off task in the same scope and return at once; isFreeUser is
 * answered synchronously by the repository. All these coroutines end when viewModelScope is
 * cancelled.
 */
package ru.evrevio.app.ui.screens.home;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import dagger.hilt.android.lifecycle.HiltViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

import javax.inject.Inject;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.repository.ChatRepository;
import ru.evrevio.app.data.repository.UsageStats;

import androidx.lifecycle.ViewModelKt;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HomeViewModel extends ViewModel {
    public static final int $stable = 8;
    /**
     * Package-visible, as is _uiState, so the observer and task classes in this package can reach
     * the repository and write the state.
     */
    final ChatRepository repository;
    private final AdManager adManager;
    final MutableStateFlow _uiState;
    private final StateFlow<HomeUiState> uiState;
    
    @Inject
    public HomeViewModel(ChatRepository repository, AdManager adManager) {
        super();
        this.repository = repository;
        this.adManager = adManager;
        // Every field starts from a constant, so the screen can draw before any observer has
        // delivered a value. vkName and vkAvatar start null, which HomeUiState allows.
        _uiState = StateFlowKt.MutableStateFlow(new HomeUiState(CollectionsKt.emptyList(),
                new UsageStats(0, 15, 0, 30000), false, CollectionsKt.emptyList(), "free", null, null, "assistant"));
        uiState = FlowKt.asStateFlow(_uiState);
        // Фоновые подписки, обновляющие состояние главного экрана.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentChatsObserver(this));
        // Each source runs in its own coroutine, so a slow one does not hold back updates from the
        // others.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UsageObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CustomModeObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModeOrderObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserTierObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VkNameObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VkAvatarObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LastModeObserver(this));
    }
    
    /**
     * The view model only stores the ad manager and hands it out here.
     */
    public final AdManager getAdManager() {
        return adManager;
    }
    
    public final StateFlow<HomeUiState> getUiState() {
        return uiState;
    }
    
    /**
     * Сохраняет порядок плашек-режимов.
     */
    public final void saveModeOrder(List<String> order) {
        // The list is handed to the task as given. The call returns before the order is saved, so
        // reading it back at once may still give the old order.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveModeOrderTask(this, order));
    }
    
    public final boolean isFreeUser() {
        // Answered straight from the repository on the calling thread, outside uiState.
        return repository.isFreeUser();
    }
    
    /** Добавление бонусных сообщений */
    public final void addBonusMessages(int amount) {
        // Returns before the bonus is applied. No check on amount is made here, so zero or
        // negative values are passed on to the task.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddBonusMessagesTask(this, amount));
    }

    /** Deletes a recent chat; like the other tasks it returns before the deletion finishes. */
    public final void deleteConversation(long conversationId) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteRecentChatTask(this, conversationId));
    }
}
