/*
 * Holds three composable lambda singletons for the home screen. Each is created once, with a fixed
 * key, around a body object, so Compose reuses the same instance instead of building one per
 * recomposition.
 */
package ru.evrevio.app.ui.screens.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeComposables {
    public static final ComposableLambda lambda$1088513877 = ComposableLambdaKt.composableLambdaInstance(1088513877, false, HomeContentLambda.INSTANCE);
    public static final ComposableLambda lambda$1108378854 = ComposableLambdaKt.composableLambdaInstance(1108378854, false, HomeItemLambda.INSTANCE);
    public static final ComposableLambda lambda$n748884571 = ComposableLambdaKt.composableLambdaInstance(-748884571, false, HomeDialogLambda.INSTANCE);
}
