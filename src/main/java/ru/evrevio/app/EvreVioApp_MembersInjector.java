/*
 * Dagger members injector for EvreVioApp. It pulls one instance from each provider and writes it
 * straight into the application's public fields. injectMembers fills the chat repository first and
 * then the ad manager. The static inject methods can also be called on their own to set a single
 * field.
 */
package ru.evrevio.app;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.repository.ChatRepository;

@QualifierMetadata
@DaggerGenerated
public final class EvreVioApp_MembersInjector implements MembersInjector<EvreVioApp> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AdManager> adManagerProvider;

  public EvreVioApp_MembersInjector(Provider<ChatRepository> chatRepositoryProvider,
      Provider<AdManager> adManagerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.adManagerProvider = adManagerProvider;
  }

  /**
   * Factory method that builds exactly what the constructor builds.
   */
  public static MembersInjector<EvreVioApp> create(
      Provider<ChatRepository> chatRepositoryProvider, Provider<AdManager> adManagerProvider) {
    return new EvreVioApp_MembersInjector(chatRepositoryProvider, adManagerProvider);
  }

  @Override
  public void injectMembers(EvreVioApp instance) {
    // Each injection calls get() afresh, so the provider alone decides whether an instance is
    // shared or new.
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectAdManager(instance, adManagerProvider.get());
  }

  @InjectedFieldSignature("ru.evrevio.app.EvreVioApp.adManager")
  public static void injectAdManager(EvreVioApp instance, AdManager adManager) {
    // Writes the field directly and skips setAdManager's null check.
    instance.adManager = adManager;
  }

  @InjectedFieldSignature("ru.evrevio.app.EvreVioApp.chatRepository")
  public static void injectChatRepository(EvreVioApp instance, ChatRepository chatRepository) {
    // Writes the field directly and skips setChatRepository's null check.
    instance.chatRepository = chatRepository;
  }
}
