package ru.evrevio.app.ui.screens.home;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import collections.EmptyList;

import dagger.hilt.android.lifecycle.HiltViewModel;

import flow.MutableStateFlow;
import flow.ReadonlyStateFlow;
import flow.StateFlow;
import flow.StateFlowFactory;
import flow.StateFlowImpl;

import intrinsics.KotlinRuntime;

import java.util.List;

import javax.inject.Inject;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.repository.ChatRepository;
import ru.evrevio.app.data.repository.UsageStats;

import scopes.LifecycleScopes;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HomeViewModel extends ViewModel {
    public static final int $stable = 8;
    final ChatRepository repository;
    private final AdManager adManager;
    final MutableStateFlow _uiState;
    private final StateFlow uiState;
    
    @Inject
    public HomeViewModel(ChatRepository repository, AdManager adManager) {
        super();
        this.repository = repository;
        this.adManager = adManager;
        EmptyList empty;
        _uiState = StateFlowFactory.mutableStateFlow(new HomeUiState(empty = EmptyList.INSTANCE,
                new UsageStats(0, 15, 0, 30000), false, empty, "free", null, null, "assistant"));
        // The screen gets a read-only view. Writes go through _uiState.
        uiState = new ReadonlyStateFlow((StateFlowImpl) _uiState);
        // Фоновые подписки, обновляющие состояние главного экрана.
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new RecentChatsObserver(this, null), 3);
        // Each observer runs independently in viewModelScope, and all stop when the model is
        // cleared.
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new UsageObserver(this, null), 3);
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new CustomModeObserver(this, null), 3);
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new ModeOrderObserver(this, null), 3);
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new UserTierObserver(this, null), 3);
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new VkNameObserver(this, null), 3);
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new VkAvatarObserver(this, null), 3);
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new LastModeObserver(this, null), 3);
    }
    
    public final AdManager getAdManager() {
        return adManager;
    }
    
    public final StateFlow getUiState() {
        return uiState;
    }
    
    /**
     * Сохраняет порядок плашек-режимов.
     */
    public final void saveModeOrder(List<String> order) {
        // Returns before saving finishes.
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new SaveModeOrderTask(this, order, null), 3);
    }
    
    public final boolean isFreeUser() {
        // Asks the repository on each call instead of reading uiState.
        return repository.isFreeUser();
    }
    
    /** Добавление бонусных сообщений */
    public final void addBonusMessages(int amount) {
        // Returns before the bonus is applied.
        KotlinRuntime.launch(LifecycleScopes.viewModelScope(this), null, null, new AddBonusMessagesTask(this, amount, null), 3);
    }
}
