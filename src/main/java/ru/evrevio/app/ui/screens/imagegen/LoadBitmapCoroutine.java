/*
 * Opens the content at a Uri through the view model's application content resolver and decodes it
 * into a Bitmap. This suspend block's result is that bitmap. create copies the captured view model
 * and Uri onto a new continuation, and invoke builds that copy and runs invokeSuspend once.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class LoadBitmapCoroutine extends SuspendLambda implements Function2 {
    public final Uri $uri;
    public final ImageGenViewModel this$0;

    public LoadBitmapCoroutine(ImageGenViewModel imageGenViewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imageGenViewModel;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadBitmapCoroutine(this.this$0, this.$uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadBitmapCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Failures from opening, reading or decoding leave through rethrow unwrapped, checked ones
        // included, so the awaiting caller sees the original exception. The try-with-resources
        // closes the stream first.
        try {
            Intrinsics.throwOnFailure(result);
            try (InputStream openInputStream = this.this$0.application.getContentResolver().openInputStream(this.$uri)) {
                Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream);
                return decodeStream;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
