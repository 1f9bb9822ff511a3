/*
 * Dagger factory for ChatRepository. Each time get runs, it draws four dependencies from their
 * providers: a ChatDao, an OkHttpClient, the EvreVioApi and the application Context. The
 * constructor and create take the providers in the order dao, client, api, context. newInstance
 * passes the resolved values to the ChatRepository constructor in that same order. The context
 * field is declared first, but that does not change the order of any call.
 */
package ru.evrevio.app.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.evrevio.app.data.api.EvreVioApi;
import ru.evrevio.app.data.db.dao.ChatDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatDao> chatDaoProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EvreVioApi> apiProvider;

  public ChatRepository_Factory(Provider<ChatDao> chatDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<EvreVioApi> apiProvider,
      Provider<Context> contextProvider) {
    this.chatDaoProvider = chatDaoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatRepository get() {
    // Arguments are evaluated left to right, so ChatDao is resolved first and Context last. An
    // exception from one provider stops the later providers from being called.
    return newInstance(chatDaoProvider.get(), okHttpClientProvider.get(), apiProvider.get(), contextProvider.get());
  }

  public static ChatRepository_Factory create(Provider<ChatDao> chatDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<EvreVioApi> apiProvider,
      Provider<Context> contextProvider) {
    return new ChatRepository_Factory(chatDaoProvider, okHttpClientProvider, apiProvider, contextProvider);
  }

  public static ChatRepository newInstance(ChatDao chatDao, OkHttpClient okHttpClient,
      EvreVioApi api, Context context) {
    return new ChatRepository(chatDao, okHttpClient, api, context);
  }
}
