/*
 * Hilt application entry point. In onCreate it activates AppMetrica, then starts two background
 * coroutines around a synchronous ad-manager initialisation. The ad manager and chat repository
 * arrive by field injection and must be set before their getters are used. Both coroutines run on
 * one supervised IO scope that lives as long as the process.
 */
package ru.evrevio.app;


import androidx.compose.runtime.internal.StabilityInferred;

import dagger.hilt.android.HiltAndroidApp;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.repository.ChatRepository;

import startup.ContextHolder;
import startup.PostAdInitTask;
import startup.StartupTask;

@HiltAndroidApp
@StabilityInferred(parameters = 0)
public final class EvreVioApp extends ContextHolder {
    public static final int $stable = 8;

    /**
     * A SupervisorJob keeps a failure in one launched task from cancelling the other task or the
     * scope.
     */
    private final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    /**
     * Filled by EvreVioApp_MembersInjector; null until injection has run.
     */
    @Inject
    public AdManager adManager;
    @Inject
    public ChatRepository chatRepository;

    public final AdManager getAdManager() {
        AdManager adManager = this.adManager;
        if (adManager != null) {
            return adManager;
        }
        // Reading before injection fails: the exception names the field, and this method never returns
        // normally.
        Intrinsics.throwUninitializedPropertyAccessException("adManager");
        throw null;
    }

    public final ChatRepository getChatRepository() {
        ChatRepository chatRepository = this.chatRepository;
        if (chatRepository != null) {
            return chatRepository;
        }
        // Throws the same way as getAdManager when injection has not happened yet.
        Intrinsics.throwUninitializedPropertyAccessException("chatRepository");
        throw null;
    }

    @Override
    public void onCreate() {
        // With @HiltAndroidApp, field injection happens during super.onCreate(); getAdManager()
        // further down would throw if this call came later.
        super.onCreate();

        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .withSessionTimeout(120)
                .withLogs()
                .build();
        // Analytics is activated before either startup coroutine is launched.
        AppMetrica.activate(this, config);
        // Launched without being awaited, so StartupTask runs on IO alongside the initialisation
        // below.
        BuildersKt.launch(this.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null));
        // Runs synchronously on the thread that calls onCreate.
        getAdManager().initialize();
        // Starts only after initialize() has returned. Nothing orders it against StartupTask,
        // which may still be running.
        BuildersKt.launch(this.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostAdInitTask(this, null));
    }

    public final void setAdManager(AdManager adManager) {
        // Both setters reject null, so assigning through them can never restore the uninitialised
        // state.
        Intrinsics.checkNotNullParameter(adManager, "<set-?>");
        this.adManager = adManager;
    }

    public final void setChatRepository(ChatRepository chatRepository) {
        Intrinsics.checkNotNullParameter(chatRepository, "<set-?>");
        this.chatRepository = chatRepository;
    }
}
