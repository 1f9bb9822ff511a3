/*
 * Holds three Compose lambda singletons, built once when the class loads. Each pairs a fixed
 * integer key with a lambda object. The false flag creates them untracked, and being static they
 * are shared by every use.
 */
package ru.evrevio.app.ui.screens.subscription;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda feature_lambda_a = ComposableLambdaKt.composableLambdaInstance(-381504490, false, FeatureLambda.INSTANCE);
    public static final ComposableLambda activate_button_lambda = ComposableLambdaKt.composableLambdaInstance(1790990047, false, ActivateButtonLambda.INSTANCE);
    public static final ComposableLambda delete_button_lambda = ComposableLambdaKt.composableLambdaInstance(2065497164, false, DeleteButtonLambda.INSTANCE);
}
