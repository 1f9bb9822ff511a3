/*
 * Dagger factory for ImageHistoryDao, obtained from AppModule.INSTANCE.provideImageHistoryDao with
 * the AppDatabase that its provider resolves on each get. The static provideImageHistoryDao also
 * lets code that already holds a database obtain the DAO directly.
 */
package ru.evrevio.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.db.AppDatabase;
import ru.evrevio.app.data.db.dao.ImageHistoryDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideImageHistoryDaoFactory implements Factory<ImageHistoryDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideImageHistoryDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImageHistoryDao get() {
    return provideImageHistoryDao(databaseProvider.get());
  }

  public static AppModule_ProvideImageHistoryDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideImageHistoryDaoFactory(databaseProvider);
  }

  public static ImageHistoryDao provideImageHistoryDao(AppDatabase database) {
    // A null DAO from the module makes checkNotNullFromProvides throw, which stops the injection
    // of anything that needs ImageHistoryDao.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImageHistoryDao(database));
  }
}
