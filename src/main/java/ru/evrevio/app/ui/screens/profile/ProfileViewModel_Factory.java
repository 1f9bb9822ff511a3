/*
 * Dagger factory that builds a ProfileViewModel from a ChatRepository provider and an application
 * Context provider. Each get call asks both providers for a value and passes them to the
 * constructor, so every call returns a new view model.
 */
package ru.evrevio.app.ui.screens.profile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.repository.ChatRepository;

/**
 * The qualifier metadata marks the Context as the application context, which is what
 * contextProvider must supply.
 */
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ChatRepository> repositoryProvider;

    public ProfileViewModel_Factory(Provider<ChatRepository> repositoryProvider, Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    public static ProfileViewModel_Factory create(Provider<ChatRepository> repositoryProvider, Provider<Context> contextProvider) {
        return new ProfileViewModel_Factory(repositoryProvider, contextProvider);
    }

    // The arguments go to the constructor in repository, then context order. Being static, it lets
    // callers build an instance without a factory.
    public static ProfileViewModel newInstance(ChatRepository chatRepository, Context context) {
        return new ProfileViewModel(chatRepository, context);
    }

    @Override // javax.inject.Provider
    public ProfileViewModel get() {
        return newInstance(this.repositoryProvider.get(), this.contextProvider.get());
    }
}
