/*
 * Dagger factory that builds a new SettingsViewModel on every get(), taking the repository and
 * Application from their providers at that moment. create wraps the two providers, and newInstance
 * builds a view model directly from already resolved values.
 */
package ru.evrevio.app.ui.screens.settings;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.repository.ChatRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;

    /**
     * Takes the repository provider first and the Application provider second, the same order as
     * the view model's constructor.
     */
    public SettingsViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider, Provider<Application> applicationProvider) {
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SettingsViewModel_Factory create(Provider<ChatRepository> provider, Provider<Application> provider2) {
        return new SettingsViewModel_Factory(provider, provider2);
    }

    public static SettingsViewModel newInstance(ChatRepository chatRepository, Application application) {
        return new SettingsViewModel(chatRepository, application);
    }

    @Override // javax.inject.Provider
    public SettingsViewModel get() {
        return newInstance(this.chatRepositoryProvider.get(), this.applicationProvider.get());
    }
}
