/*
 * Dagger factory that builds HomeViewModel. get asks both providers for values, repository first
 * and ad manager second, and passes them to newInstance, which calls the injected constructor.
 * Each get yields a new view model, while create only wraps the providers and builds nothing.
 */
package ru.evrevio.app.ui.screens.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.repository.ChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<AdManager> adManagerProvider;

  public HomeViewModel_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<AdManager> adManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.adManagerProvider = adManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Argument order must match the constructor, ChatRepository first and AdManager second; both
    // providers are consulted on every call.
    return newInstance(repositoryProvider.get(), adManagerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ChatRepository> repositoryProvider,
      Provider<AdManager> adManagerProvider) {
    return new HomeViewModel_Factory(repositoryProvider, adManagerProvider);
  }

  public static HomeViewModel newInstance(ChatRepository repository, AdManager adManager) {
    return new HomeViewModel(repository, adManager);
  }
}
