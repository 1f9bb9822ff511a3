package ru.evrevio.app.ui.screens.settings;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import d8.b1_2;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

import p5.x1_2;

import ru.evrevio.app.data.repository.ChatRepository;

import app.settings.theme.PreferencesStore;

/**
 * The underscore fields are package-private so classes in this package can write them. The screen
 * reads only the StateFlow getters.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class SettingsViewModel extends ViewModel {
    public static final int $stable = 8;
    final PreferencesStore themeManager;
    private final StateFlow isDarkTheme;
    final ChatRepository chatRepository;
    /**
     * Starting values until something writes these flows: model "deepseek-chat", custom mode off,
     * tier "free", expiry null.
     */
    final MutableStateFlow _selectedModel = d8.y0_2.d("deepseek-chat");
    private final StateFlow selectedModel = new d8.t0_2((StateFlowImpl) this._selectedModel);
    final MutableStateFlow _customModeEnabled = d8.y0_2.d(Boolean.FALSE);
    private final StateFlow customModeEnabled = new d8.t0_2((StateFlowImpl) this._customModeEnabled);
    final MutableStateFlow _userTier = d8.y0_2.d("free");
    private final StateFlow userTier = new d8.t0_2((StateFlowImpl) this._userTier);
    final MutableStateFlow _tierExpiry = d8.y0_2.d(null);
    private final StateFlow tierExpiry = new d8.t0_2((StateFlowImpl) this._tierExpiry);
    private final StateFlow responseLanguage;
    private final StateFlow responseStyle;

    @Inject
    public SettingsViewModel(ChatRepository chatRepository, Application application) {
        this.chatRepository = chatRepository;
        Application context = application;
        this.themeManager = new PreferencesStore(context);
        // All three preference flows get the same second and third arguments, including 5000L. The
        // last argument differs per flow: true for the theme, "ru" for language, "detailed" for
        // style.
        this.isDarkTheme = x1_2.I0(this.themeManager.preferencesFlow, f5.a_2.H0(this), b1_2.a(5000L, 2), Boolean.valueOf(true));
        this.responseLanguage = x1_2.I0(this.chatRepository.observeResponseLanguage(), f5.a_2.H0(this), b1_2.a(5000L, 2), "ru");
        this.responseStyle = x1_2.I0(this.chatRepository.observeResponseStyle(), f5.a_2.H0(this), b1_2.a(5000L, 2), "detailed");
        // Four launches start here, each handed this view model. The constructor does not wait for
        // them, so right after construction the getters can still return the starting values.
        x1_2.r0(f5.a_2.H0(this), null, null, new SelectedModelLoader(this, null), 3);
        x1_2.r0(f5.a_2.H0(this), null, null, new CustomModeObserver(this, null), 3);
        x1_2.r0(f5.a_2.H0(this), null, null, new UserTierCollector(this, null), 3);
        x1_2.r0(f5.a_2.H0(this), null, null, new TierExpiryCollector(this, null), 3);
    }

    public final boolean getCanUseProModel() {
        return this.chatRepository.canUseProModel();
    }

    public final StateFlow getCustomModeEnabled() {
        return this.customModeEnabled;
    }

    public final String getDisplayName(String model) {
        x1_2.p(model, "model");
        return this.chatRepository.getModelDisplayName(model);
    }

    public final String getLanguageDisplayName(String lang) {
        x1_2.p(lang, "lang");
        return ChatRepository.Companion.getLanguageDisplayName(lang);
    }

    public final StateFlow getResponseLanguage() {
        return this.responseLanguage;
    }

    public final StateFlow getResponseStyle() {
        return this.responseStyle;
    }

    public final StateFlow getSelectedModel() {
        return this.selectedModel;
    }

    public final String getStyleDisplayName(String style) {
        x1_2.p(style, "style");
        return ChatRepository.Companion.getStyleDisplayName(style);
    }

    public final StateFlow getTierExpiry() {
        return this.tierExpiry;
    }

    public final StateFlow getUserTier() {
        return this.userTier;
    }

    public final StateFlow isDarkTheme() {
        return this.isDarkTheme;
    }

    /**
     * Like every setter below, this returns as soon as the work is launched, before the change is
     * made.
     */
    public final void setCustomModeEnabled(boolean enabled) {
        x1_2.r0(f5.a_2.H0(this), null, null, new CustomModeSetter(this, enabled, null), 3);
    }

    public final void setDarkTheme(boolean dark) {
        x1_2.r0(f5.a_2.H0(this), null, null, new ThemeSaver(this, dark, null), 3);
    }

    public final void setModel(String model) {
        x1_2.p(model, "model");
        x1_2.r0(f5.a_2.H0(this), null, null, new SelectModelContinuation(this, model, null), 3);
    }

    public final void setResponseLanguage(String lang) {
        x1_2.p(lang, "lang");
        x1_2.r0(f5.a_2.H0(this), null, null, new SetResponseLanguageContinuation(this, lang, null), 3);
    }

    public final void setResponseStyle(String style) {
        x1_2.p(style, "style");
        x1_2.r0(f5.a_2.H0(this), null, null, new SetResponseStyleSuspend(this, style, null), 3);
    }
}
