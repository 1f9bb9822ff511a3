package ru.evrevio.app;

import a8.d0_2;
import a8.n0_2;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.hilt.android.HiltAndroidApp;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import javax.inject.Inject;

import p5.x1_2;

import app.rounding.d_2;

import ru.evrevio.app.data.ads.AdManager;
import ru.evrevio.app.data.repository.ChatRepository;

import startup.ContextHolder;
import startup.PostAdInitTask;
import startup.StartupTask;

@HiltAndroidApp
@StabilityInferred(parameters = 0)
public final class EvreVioApp extends ContextHolder {
    public static final int $stable = 8;

    private final d0_2 appScope = d_2.I(d_2.K().plus(n0_2.b));
    @Inject
    public AdManager adManager;
    @Inject
    public ChatRepository chatRepository;

    public final AdManager getAdManager() {
        AdManager adManager = this.adManager;
        if (adManager != null) {
            return adManager;
        }
        // Reading before injection fails: P0 gets the field name, and this method never returns
        // normally.
        x1_2.P0("adManager");
        throw null;
    }

    public final ChatRepository getChatRepository() {
        ChatRepository chatRepository = this.chatRepository;
        if (chatRepository != null) {
            return chatRepository;
        }
        x1_2.P0("chatRepository");
        throw null;
    }

    @Override
    public void onCreate() {
        // Both injected fields must be set before getAdManager is called below, or it throws.
        super.onCreate();

        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .withSessionTimeout(120)
                .withLogs()
                .build();
        // Analytics is activated before any startup task is launched.
        AppMetrica.activate(this, config);
        // StartupTask runs asynchronously and may still be running when initialize() is called
        // below.
        x1_2.r0(this.appScope, null, null, new StartupTask(this, null), 3);
        getAdManager().initialize();
        // Launched only after initialize() has returned on the main thread.
        x1_2.r0(this.appScope, null, null, new PostAdInitTask(this, null), 3);
    }

    public final void setAdManager(AdManager adManager) {
        x1_2.p(adManager, "<set-?>");
        this.adManager = adManager;
    }

    public final void setChatRepository(ChatRepository chatRepository) {
        x1_2.p(chatRepository, "<set-?>");
        this.chatRepository = chatRepository;
    }
}
