/*
 * Holds six Compose lambdas that are created once when the class initializes; each wraps the
 * singleton INSTANCE of a content class under a fixed integer key, with tracking set to false.
 */
package ru.evrevio.app.ui.screens.imagegen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ImageGenComposables {

    public static final ComposableLambda emptyStateContent;

    public static final ComposableLambda historyListContent;

    public static final ComposableLambda resolutionPickerContent;

    public static final ComposableLambda aspectRatioPickerContent;

    public static final ComposableLambda previewContent;

    public static final ComposableLambda saveButtonContent;

    /**
     * Each composableLambdaInstance call runs only once per class load, so every caller shares the
     * same lambda objects; the keys are literal values and the last argument is the body that runs
     * when the lambda is invoked.
     */
    static
    {
        emptyStateContent = ComposableLambdaKt.composableLambdaInstance(
                -1637797508,
                false,
                CloseIconContent.INSTANCE
        );
        historyListContent = ComposableLambdaKt.composableLambdaInstance(
                -860683021,
                false,
                ShareIconComposable.INSTANCE
        );
        resolutionPickerContent = ComposableLambdaKt.composableLambdaInstance(
                236965293,
                false,
                ProBadge.INSTANCE
        );
        aspectRatioPickerContent = ComposableLambdaKt.composableLambdaInstance(
                -792246756,
                false,
                ShareButtonLabel.INSTANCE
        );
        previewContent = ComposableLambdaKt.composableLambdaInstance(
                146229068,
                false,
                DeleteIconContent.INSTANCE
        );
        saveButtonContent = ComposableLambdaKt.composableLambdaInstance(
                -519847673,
                false,
                SubscribeButtonContent.INSTANCE
        );
    }
}
