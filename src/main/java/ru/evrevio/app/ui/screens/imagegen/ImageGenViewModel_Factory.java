/*
 * Builds ImageGenViewModel instances for Dagger from five providers: a ChatRepository, a
 * q8.OkHttpClient, an ImageHistoryDao, the Application and an AdManager. get() asks every provider
 * for a value on each call and hands the values to newInstance, which calls the ViewModel
 * constructor. create wraps a set of providers in a new factory. In every method the provider
 * order must match the constructor's parameter order.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.db.dao.ImageHistoryDao;
import ru.evrevio.app.data.repository.ChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageGenViewModel_Factory implements Factory<ImageGenViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<q8.OkHttpClient> okHttpClientProvider;

  private final Provider<ImageHistoryDao> imageHistoryDaoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AdManager> adManagerProvider;

  public ImageGenViewModel_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<q8.OkHttpClient> okHttpClientProvider, Provider<ImageHistoryDao> imageHistoryDaoProvider,
      Provider<Application> applicationProvider, Provider<AdManager> adManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.imageHistoryDaoProvider = imageHistoryDaoProvider;
    this.applicationProvider = applicationProvider;
    this.adManagerProvider = adManagerProvider;
  }

  @Override
  public ImageGenViewModel get() {
    // Providers are queried in parameter order on every call, so each call yields a new ViewModel;
    // whether the dependencies are shared depends on each provider.
    return newInstance(repositoryProvider.get(), okHttpClientProvider.get(), imageHistoryDaoProvider.get(), applicationProvider.get(), adManagerProvider.get());
  }

  public static ImageGenViewModel_Factory create(Provider<ChatRepository> repositoryProvider,
      Provider<q8.OkHttpClient> okHttpClientProvider, Provider<ImageHistoryDao> imageHistoryDaoProvider,
      Provider<Application> applicationProvider, Provider<AdManager> adManagerProvider) {
    return new ImageGenViewModel_Factory(repositoryProvider, okHttpClientProvider, imageHistoryDaoProvider, applicationProvider, adManagerProvider);
  }

  /**
   * Skips the providers entirely; the caller supplies ready dependencies in constructor order.
   */
  public static ImageGenViewModel newInstance(ChatRepository repository, q8.OkHttpClient okHttpClient,
      ImageHistoryDao imageHistoryDao, Application application, AdManager adManager) {
    return new ImageGenViewModel(repository, okHttpClient, imageHistoryDao, application, adManager);
  }
}
