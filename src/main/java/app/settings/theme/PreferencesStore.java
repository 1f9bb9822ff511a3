/*
 * Wraps a Context and, at construction, obtains the dark-theme Boolean flow from ThemeSettings for
 * that context. A null context fails the check before any field is set.
 */
package app.settings.theme;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

public final class PreferencesStore {
    public final Context context;
    public final Flow<Boolean> preferencesFlow;

    public PreferencesStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.preferencesFlow = ThemeSettings.INSTANCE.getDarkThemeFlow(context);
    }
}
