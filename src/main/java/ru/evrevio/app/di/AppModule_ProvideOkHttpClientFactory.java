/*
 * Dagger factory for the OkHttpClient, which AppModule.INSTANCE.provideOkHttpClient builds from
 * the application Context. The same client binding feeds both the Retrofit factory and
 * ChatRepository_Factory, so its result affects both the API calls and the repository.
 */
package ru.evrevio.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context is fetched from its provider on every get, and this class caches neither it nor
    // the client.
    return provideOkHttpClient(contextProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideOkHttpClientFactory(contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(Context context) {
    // A null client from the module throws here, before any Retrofit or repository is built from
    // it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(context));
  }
}
