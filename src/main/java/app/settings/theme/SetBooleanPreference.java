/*
 * Suspend lambda that writes a fixed Boolean into the dark-theme key of a MutablePreferences.
 * create copies the flag into a fresh instance and stores the first argument in value. invoke
 * builds such an instance and runs its body once. The body checks the prior result, casts value to
 * MutablePreferences and sets the key to the flag.
 */
package app.settings.theme;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SetBooleanPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final boolean enabled;

    public SetBooleanPreference(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        SetBooleanPreference setBooleanPreference = new SetBooleanPreference(this.enabled, continuation);
        // The first lambda argument is the preferences object the body edits, so it must be a
        // MutablePreferences or the cast in the body throws.
        setBooleanPreference.value = obj;
        return setBooleanPreference;
    }

    public final Object invoke(Object obj, Object obj2) {
        SetBooleanPreference setBooleanPreference = (SetBooleanPreference) create(obj, (Continuation) obj2);
        // The body never suspends and always returns Unit, so invoke finishes after this single
        // synchronous run.
        setBooleanPreference.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resumed result before any preference is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(ThemeSettings.INSTANCE.getDarkThemeKey(), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
