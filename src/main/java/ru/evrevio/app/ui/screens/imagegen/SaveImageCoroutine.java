/*
 * Scales a bitmap to the resolution and aspect ratio currently selected in the image-generation UI
 * state, then saves it in the requested format. The view model supplies the size rule, the scaling
 * and the three save routines. This block reads the state, chains those calls in order and logs
 * the final size.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.compose.animation.ComposeNodeHelpers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class SaveImageCoroutine extends SuspendLambda implements Function2 {
    public final Bitmap $bitmap;
    public final String $format;
    public final ImageGenViewModel this$0;

    public SaveImageCoroutine(Bitmap bitmap, String format, Continuation continuation, ImageGenViewModel imageGenViewModel) {
        super(2, continuation);
        this.this$0 = imageGenViewModel;
        this.$bitmap = bitmap;
        this.$format = format;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveImageCoroutine(this.$bitmap, this.$format, continuation, this.this$0);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveImageCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Intrinsics.throwOnFailure(result);
        ImageGenViewModel imageGenViewModel = this.this$0;
        // The pair holds the target width first and the height second, which is how the next line
        // unpacks it.
        Pair<Integer, Integer> calculateTargetDimensions = imageGenViewModel.calculateTargetDimensions(((ImageGenUiState) ((StateFlowImpl) imageGenViewModel._uiState).getValue()).selectedResolution, ((ImageGenUiState) ((StateFlowImpl) imageGenViewModel._uiState).getValue()).selectedAspectRatio);
        Bitmap scaleToTarget = imageGenViewModel.scaleToTarget(this.$bitmap, ((Number) calculateTargetDimensions.first).intValue(), ((Number) calculateTargetDimensions.second).intValue());
        // The log shows the scaled size, not the input size: a scaled bitmap of 1024 by 768 saved
        // as "PNG" logs "Saving 1024x768 as PNG".
        StringBuilder message = ComposeNodeHelpers.builderOf("Saving ", scaleToTarget.getWidth(), "x", scaleToTarget.getHeight(), " as ");
        message.append(this.$format);
        Log.d("ImageGenVM", message.toString());
        // Locale.ROOT keeps the lowering independent of the device language, so "JPG" becomes
        // "jpg" and reaches saveAsJpeg.
        String lowerCase = this.$format.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // A format other than jpg, jpeg, png or pdf matches no case. Nothing is saved, only the
        // log line above is written, and the block still returns Unit.
        switch (lowerCase) {
            case "jpg":
            case "jpeg":
                imageGenViewModel.saveAsJpeg(scaleToTarget);
                break;
            case "png":
                imageGenViewModel.saveAsPng(scaleToTarget);
                break;
            case "pdf":
                imageGenViewModel.saveAsPdf(scaleToTarget);
                break;
        }
        return Unit.INSTANCE;
    }
}
