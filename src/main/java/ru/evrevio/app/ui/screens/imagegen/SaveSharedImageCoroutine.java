/*
 * Writes a bitmap as a JPEG into a shared_images folder under the app cache and returns a
 * FileProvider content Uri for it, so the file can be handed to other apps. The block runs once
 * when invoked, and the Uri is its result. Any failure, including a failed write, is rethrown
 * unchanged.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import app.rounding.CloseableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class SaveSharedImageCoroutine extends SuspendLambda implements Function2 {
    public final Bitmap $bitmap;
    public final ImageGenViewModel this$0;

    public SaveSharedImageCoroutine(ImageGenViewModel imageGenViewModel, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imageGenViewModel;
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveSharedImageCoroutine(this.this$0, this.$bitmap, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveSharedImageCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Intrinsics.throwOnFailure(result);
            ImageGenViewModel imageGenViewModel = this.this$0;
            File file = new File(imageGenViewModel.application.getCacheDir(), "shared_images");
            // The result of mkdirs is ignored because it is also false when the folder already
            // exists. A real failure shows up when the stream is opened below.
            file.mkdirs();
            // The name carries the current time in milliseconds, for example sample_123.jpg at 123
            // ms. Two saves in the same millisecond share one file, and the later one overwrites
            // it.
            File imageFile = new File(file, "sample_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            try {
                this.$bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            } catch (Throwable cause) {
                try {
                    throw cause;
                } finally {
                    // The stream is closed on both paths, with the compress failure passed to
                    // closeFinally before it propagates.
                    CloseableKt.closeFinally(fileOutputStream, cause);
                }
            }
            CloseableKt.closeFinally(fileOutputStream, null);
            // The authority is the package name plus ".provider". It must match the FileProvider
            // authority declared for the app, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(imageGenViewModel.application, imageGenViewModel.application.getPackageName() + ".provider", imageFile);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
