/*
 * Backs the settings screen with read-only state flows and write methods for theme, chat model,
 * custom mode, user tier, tier expiry, response language and response style. Theme comes from a
 * PreferencesStore built over the Application, and language and style come from ChatRepository
 * flows. Each of these is converted with stateIn into a StateFlow that collects its source only
 * while it has subscribers. Model, custom mode, tier and expiry live in mutable flows behind
 * read-only views, and the constructor launches four coroutines that receive this view model.
 * Every setter returns immediately and does its work in a coroutine on viewModelScope, so all of
 * it is cancelled when the view model is cleared.
 */
package ru.evrevio.app.ui.screens.settings;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ru.evrevio.app.data.repository.ChatRepository;

import app.settings.theme.PreferencesStore;

/**
 * Hilt creates this through SettingsViewModel_Factory and the bindings in
 * SettingsViewModel_HiltModules; the constructor's arguments come from the injection graph.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class SettingsViewModel extends ViewModel {
    public static final int $stable = 8;
    /**
     * Created here from the Application rather than injected, so each view model owns its own
     * store instance.
     */
    final PreferencesStore themeManager;
    private final StateFlow<Boolean> isDarkTheme;
    final ChatRepository chatRepository;
    /**
     * Starting value seen by collectors until something writes the flow.
     */
    final MutableStateFlow<String> _selectedModel = StateFlowKt.MutableStateFlow("deepseek-chat");
    private final StateFlow<String> selectedModel = FlowKt.asStateFlow(this._selectedModel);
    /**
     * The mutable flows are package-private so classes in this package that receive the view model
     * can write them, while screens get only the read-only views.
     */
    final MutableStateFlow<Boolean> _customModeEnabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final StateFlow<Boolean> customModeEnabled = FlowKt.asStateFlow(this._customModeEnabled);
    final MutableStateFlow<String> _userTier = StateFlowKt.MutableStateFlow("free");
    private final StateFlow<String> userTier = FlowKt.asStateFlow(this._userTier);
    /**
     * Starts as null, so collectors of tierExpiry must handle the absence of a value.
     */
    final MutableStateFlow<String> _tierExpiry = StateFlowKt.MutableStateFlow(null);
    private final StateFlow<String> tierExpiry = FlowKt.asStateFlow(this._tierExpiry);
    private final StateFlow<String> responseLanguage;
    private final StateFlow<String> responseStyle;

    @Inject
    public SettingsViewModel(ChatRepository chatRepository, Application application) {
        this.chatRepository = chatRepository;
        this.themeManager = new PreferencesStore(application);
        // WhileSubscribed(5000, Long.MAX_VALUE) starts collecting the store on the first
        // subscriber, stops 5 seconds after the last one leaves and never resets the cached value;
        // until the store emits, collectors see true.
        this.isDarkTheme = FlowKt.stateIn(this.themeManager.preferencesFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), true);
        // Same sharing policy; language reads as ru and style as detailed until the repository's
        // flows emit.
        this.responseLanguage = FlowKt.stateIn(this.chatRepository.observeResponseLanguage(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), "ru");
        this.responseStyle = FlowKt.stateIn(this.chatRepository.observeResponseStyle(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), "detailed");
        // The four launched coroutines run concurrently; their launch order does not fix the order
        // in which they complete.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedModelLoader(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CustomModeObserver(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserTierCollector(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TierExpiryCollector(this));
    }

    /**
     * Asked of the repository on each call, not held in a flow, so the result is only as fresh as
     * the call.
     */
    public final boolean getCanUseProModel() {
        return this.chatRepository.canUseProModel();
    }

    public final StateFlow<Boolean> getCustomModeEnabled() {
        return this.customModeEnabled;
    }

    /**
     * Throws if a Java caller passes null; the name lookup itself is delegated to the repository
     * instance.
     */
    public final String getDisplayName(String model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return this.chatRepository.getModelDisplayName(model);
    }

    /**
     * Uses the repository's companion, so the result depends only on lang, not on this view
     * model's state.
     */
    public final String getLanguageDisplayName(String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        return ChatRepository.Companion.getLanguageDisplayName(lang);
    }

    public final StateFlow<String> getResponseLanguage() {
        return this.responseLanguage;
    }

    public final StateFlow<String> getResponseStyle() {
        return this.responseStyle;
    }

    public final StateFlow<String> getSelectedModel() {
        return this.selectedModel;
    }

    public final String getStyleDisplayName(String style) {
        Intrinsics.checkNotNullParameter(style, "style");
        return ChatRepository.Companion.getStyleDisplayName(style);
    }

    public final StateFlow<String> getTierExpiry() {
        return this.tierExpiry;
    }

    public final StateFlow<String> getUserTier() {
        return this.userTier;
    }

    public final StateFlow<Boolean> isDarkTheme() {
        return this.isDarkTheme;
    }

    /**
     * Returns before the value is stored; reading customModeEnabled straight after can still give
     * the old value.
     */
    public final void setCustomModeEnabled(boolean enabled) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CustomModeSetter(this, enabled));
    }

    public final void setDarkTheme(boolean dark) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeSaver(this, dark));
    }

    /**
     * Each call starts its own coroutine, so this code does not order the completion of two quick
     * calls.
     */
    public final void setModel(String model) {
        Intrinsics.checkNotNullParameter(model, "model");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedModelSetter(this, model));
    }

    public final void setResponseLanguage(String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResponseLanguageSetter(this, lang));
    }

    public final void setResponseStyle(String style) {
        Intrinsics.checkNotNullParameter(style, "style");
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResponseStyleSetter(this, style));
    }
}
