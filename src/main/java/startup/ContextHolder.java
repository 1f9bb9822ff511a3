package startup;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import ru.evrevio.app.DaggerEvreVioApp_HiltComponents_SingletonC;
import ru.evrevio.app.EvreVioApp;
import ru.evrevio.app.EvreVioApp_GeneratedInjector;

/**
 * Hand-written stand-in for the Hilt_EvreVioApp base that kapt generates and that the Hilt Gradle plugin would
 * swap in by bytecode transform (there is no such transform under Maven). Same body as the generated class.
 */
// Not final methods: kapt also generates Hilt_EvreVioApp extends ContextHolder (unused), which overrides them.
public abstract class ContextHolder extends Application implements GeneratedComponentManagerHolder {
    private boolean injected;
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerEvreVioApp_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(this))
                    .build());

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((EvreVioApp_GeneratedInjector) generatedComponent()).injectEvreVioApp((EvreVioApp) this);
        }
        super.onCreate();
    }
}
