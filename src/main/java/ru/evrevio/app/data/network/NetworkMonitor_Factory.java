/*
 * Dagger factory that builds a NetworkMonitor from the application Context; get resolves the
 * provider on every call and passes the result to newInstance, and the factory keeps no instance
 * of its own.
 */
package ru.evrevio.app.data.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Context> contextProvider) {
    return new NetworkMonitor_Factory(contextProvider);
  }

  // Static, so generated code holding a Context can build the monitor without going through a
  // provider.
  public static NetworkMonitor newInstance(Context context) {
    return new NetworkMonitor(context);
  }
}
