package app.settings.theme;

import android.content.Context;

import androidx.datastore.core.DataStore;

import flows.ReadOnlyFlow;

import runtime.Intrinsics;

import reflection.PropertyRef;

public final class PreferencesStore {
    public final Context context;
    public final ReadOnlyFlow preferencesFlow;

    public PreferencesStore(Context context) {
        // Fails at once on a null context, since the DataStore lookup below needs it.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        PropertyRef property = ThemeSettings.themeDataStoreProperties[0];
        // The DataStore is looked up by context through ThemeSettings. The flow wraps its data
        // stream.
        this.preferencesFlow = new ReadOnlyFlow(((DataStore) ThemeSettings.themeDataStore.getValue(context, property)).getData(), 4);
    }
}
