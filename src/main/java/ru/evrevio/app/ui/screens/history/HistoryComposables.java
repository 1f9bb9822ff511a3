/*
 * Holds five composable lambda singletons for the history screen. Each one wraps a body object in
 * a ComposableLambda with a fixed integer key, so Compose can reuse the same instance across
 * recompositions instead of building a new lambda each time.
 */
package ru.evrevio.app.ui.screens.history;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HistoryComposables {
    public static final ComposableLambda lambda$1240782213 = ComposableLambdaKt.composableLambdaInstance(1240782213, false, HistoryContentLambda.INSTANCE);
    /**
     * FIRST and SECOND come from the same holder class but are wrapped under separate keys, so
     * each gets its own ComposableLambda.
     */
    public static final ComposableLambda lambda$317614787 = ComposableLambdaKt.composableLambdaInstance(317614787, false, HistorySharedLambdas.FIRST);
    public static final ComposableLambda lambda$n202829535 = ComposableLambdaKt.composableLambdaInstance(-202829535, false, HistoryItemLambda.INSTANCE);
    public static final ComposableLambda lambda$n1546983046 = ComposableLambdaKt.composableLambdaInstance(-1546983046, false, HistoryDialogLambda.INSTANCE);
    public static final ComposableLambda lambda$552755384 = ComposableLambdaKt.composableLambdaInstance(552755384, false, HistorySharedLambdas.SECOND);
}
