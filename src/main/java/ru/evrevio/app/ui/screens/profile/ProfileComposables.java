/*
 * Keeps five composable lambdas as static fields, each wrapping a singleton block of
 * profile-screen content, so the same instances are reused wherever they are referenced.
 */
package ru.evrevio.app.ui.screens.profile;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ProfileComposables {
    /**
     * The first argument is the key Compose uses for the lambda, and each field here has its own
     * key.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(2133260260, false, SubscribeButtonLabel.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1056330059, false, DeleteAccountButtonLabel.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1162980037, false, DeleteButtonTextLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(276540168, false, WarningEmojiLambda.INSTANCE);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-623645390, false, LogoutButtonText.INSTANCE);
}
