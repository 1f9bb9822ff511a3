/*
 * Supplies the ImageGenViewModel key string to Dagger through one shared factory instance.
 * create() returns that instance from InstanceHolder, and get() delegates to the static provide().
 * provide() passes KeyModule.provide()'s value through Preconditions.checkNotNullFromProvides,
 * which throws if it is null.
 */
package ru.evrevio.app.ui.screens.imagegen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ImageGenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImageGenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ImageGenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when this holder class first initializes, which the JVM does once, so every
   * create() call returns the same object.
   */
  public static final class InstanceHolder {
    private static final ImageGenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageGenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static ImageGenViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
