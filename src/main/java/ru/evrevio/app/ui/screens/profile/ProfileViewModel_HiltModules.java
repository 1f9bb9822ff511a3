/*
 * Registers ProfileViewModel with Hilt's view model lookup through two modules. BindsModule puts
 * the injected view model into the view model map under its class-name key in ViewModelComponent.
 * KeyModule adds the same key to the key set in ActivityRetainedComponent.
 */
package ru.evrevio.app.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = ProfileViewModel.class)
public final class ProfileViewModel_HiltModules {

    @Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @HiltViewModelMap
        @IntoMap
        @StringKey("ru.evrevio.app.ui.screens.profile.ProfileViewModel")
        public abstract ViewModel binds(ProfileViewModel profileViewModel);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            return "ru.evrevio.app.ui.screens.profile.ProfileViewModel";
        }
    }

    private ProfileViewModel_HiltModules() {
    }
}
