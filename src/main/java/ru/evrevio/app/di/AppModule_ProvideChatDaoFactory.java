/*
 * Dagger factory that obtains ChatDao from AppModule.INSTANCE.provideChatDao, using the
 * AppDatabase that its provider yields on each get. provideChatDao is static, so code that already
 * holds a database can call it without the factory.
 */
package ru.evrevio.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.evrevio.app.data.db.AppDatabase;
import ru.evrevio.app.data.db.dao.ChatDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideChatDaoFactory implements Factory<ChatDao> {
  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideChatDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChatDao get() {
    return provideChatDao(databaseProvider.get());
  }

  public static AppModule_ProvideChatDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideChatDaoFactory(databaseProvider);
  }

  public static ChatDao provideChatDao(AppDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so a missing DAO fails at
    // injection time instead of at its first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChatDao(database));
  }
}
