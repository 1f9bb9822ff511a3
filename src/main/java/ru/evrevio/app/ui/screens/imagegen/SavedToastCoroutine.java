/*
 * Shows a toast on the application context telling the user where an image was saved and in which
 * format. create copies the captured view model, location and format name onto a new continuation,
 * and invoke runs that copy at once.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class SavedToastCoroutine extends SuspendLambda implements Function2 {
    public final String $formatName;
    public final String $location;
    public final ImageGenViewModel this$0;

    public SavedToastCoroutine(ImageGenViewModel imageGenViewModel, String location, String formatName, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imageGenViewModel;
        this.$location = location;
        this.$formatName = formatName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String location = this.$location;
        String formatName = this.$formatName;
        return new SavedToastCoroutine(this.this$0, location, formatName, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SavedToastCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Intrinsics.throwOnFailure(result);
        // A duration of 0 is Toast.LENGTH_SHORT. The text ends with the location, then the format
        // name in parentheses, so "Pictures" and "PNG" end as "Pictures (PNG)".
        Toast.makeText(this.this$0.application, "\u2705 Сохранено в " + this.$location + " (" + this.$formatName + ")", 0).show();
        return Unit.INSTANCE;
    }
}
