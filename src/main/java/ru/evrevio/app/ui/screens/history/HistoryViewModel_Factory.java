/*
 * Dagger factory that builds HistoryViewModel. get takes a ChatRepository from the stored provider
 * and passes it to newInstance, which calls the injected constructor, so every get returns a new
 * view model.
 */
package ru.evrevio.app.ui.screens.history;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.repository.ChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  public HistoryViewModel_Factory(Provider<ChatRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    // The provider is asked again on each call, so whether the repository is shared depends on how
    // that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<ChatRepository> repositoryProvider) {
    return new HistoryViewModel_Factory(repositoryProvider);
  }

  public static HistoryViewModel newInstance(ChatRepository repository) {
    return new HistoryViewModel(repository);
  }
}
