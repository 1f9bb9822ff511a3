// Stand-in for the AppMetrica SDK, which can't be had here: only the members the app calls.
package io.appmetrica.analytics;

import android.content.Context;

// activate() only records the config; nothing is sent anywhere.
public final class AppMetrica {
    private static volatile AppMetricaConfig config;

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
    }
}
