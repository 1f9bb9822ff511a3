/*
 * Registers ImageGenViewModel for Hilt's ViewModel lookup through two nested modules. KeyModule
 * adds the class's fully qualified name to the key set in the activity-retained component.
 * BindsModule binds the ViewModel into the ViewModel map under that same string in the ViewModel
 * component.
 */
package ru.evrevio.app.ui.screens.imagegen;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = ImageGenViewModel.class
)
public final class ImageGenViewModel_HiltModules {
  private ImageGenViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.evrevio.app.ui.screens.imagegen.ImageGenViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must stay identical to the string KeyModule.provide returns, or the key-set
     * entry and this map entry no longer pair up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.evrevio.app.ui.screens.imagegen.ImageGenViewModel")
    public abstract androidx.lifecycle.ViewModel binds(ImageGenViewModel vm);
  }
}
