/*
 * Dagger factory that turns the Retrofit binding into an EvreVioApi through
 * AppModule.INSTANCE.provideEvreVioApi. The chain runs from OkHttpClient and Gson into Retrofit,
 * from Retrofit into this API, and from the API into ChatRepository through its factory.
 */
package ru.evrevio.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

import javax.inject.Provider;

import ru.evrevio.app.data.api.EvreVioApi;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideEvreVioApiFactory implements Factory<EvreVioApi> {
  /**
   * The API depends only on the Retrofit binding.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideEvreVioApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EvreVioApi get() {
    // The Retrofit provider is resolved before the module call on every get, so Retrofit must be
    // obtainable, and through it OkHttpClient and Gson.
    return provideEvreVioApi(retrofitProvider.get());
  }

  public static AppModule_ProvideEvreVioApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideEvreVioApiFactory(retrofitProvider);
  }

  /**
   * A null EvreVioApi from the module throws here, at injection time.
   */
  public static EvreVioApi provideEvreVioApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEvreVioApi(retrofit));
  }
}
