/*
 * Dagger factory for SubscriptionViewModel. get pulls a repository from the stored provider on
 * each call and passes it to the constructor, so every call creates a new view model. The static
 * create and newInstance methods let generated code build the factory, or the view model, without
 * going through get.
 */
package ru.evrevio.app.ui.screens.subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.repository.ChatRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  public SubscriptionViewModel_Factory(Provider<ChatRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SubscriptionViewModel_Factory create(Provider<ChatRepository> repositoryProvider) {
    return new SubscriptionViewModel_Factory(repositoryProvider);
  }

  public static SubscriptionViewModel newInstance(ChatRepository repository) {
    return new SubscriptionViewModel(repository);
  }
}
