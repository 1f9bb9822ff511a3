/*
 * Dagger factory that builds ChatViewModel from four providers: a chat repository, a network
 * monitor, an ad manager and a SavedStateHandle. The providers are stored at construction and
 * resolved only when get is called. create wraps given providers in a new factory, and newInstance
 * lets callers that already hold the dependencies construct the view model directly.
 */
package ru.evrevio.app.ui.screens.chat;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.network.NetworkMonitor;
import ru.evrevio.app.data.repository.ChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChatViewModel_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<AdManager> adManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.adManagerProvider = adManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChatViewModel get() {
    // Calls every provider and builds a new view model on each call; the factory itself caches
    // nothing.
    return newInstance(repositoryProvider.get(), networkMonitorProvider.get(), adManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ChatRepository> repositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<AdManager> adManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChatViewModel_Factory(repositoryProvider, networkMonitorProvider, adManagerProvider, savedStateHandleProvider);
  }

  public static ChatViewModel newInstance(ChatRepository repository, NetworkMonitor networkMonitor,
      AdManager adManager, SavedStateHandle savedStateHandle) {
    // The argument order must match the ChatViewModel constructor: repository, network monitor, ad
    // manager, saved state.
    return new ChatViewModel(repository, networkMonitor, adManager, savedStateHandle);
  }
}
