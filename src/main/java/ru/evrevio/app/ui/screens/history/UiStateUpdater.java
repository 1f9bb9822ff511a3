/*
 * onEach callback in HistoryViewModel's search pipeline. create copies the lambda with the emitted
 * state stored in value, invoke runs that copy at once, and invokeSuspend writes the state to the
 * view model's _uiState, which the screen observes through getUiState.
 */
package ru.evrevio.app.ui.screens.history;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UiStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final HistoryViewModel viewModel;
    
    public UiStateUpdater(Continuation continuation, HistoryViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        UiStateUpdater updater = new UiStateUpdater(completion, viewModel);
        // Each emission gets its own instance holding its own value. The instance passed to onEach
        // keeps value null.
        updater.value = value;
        return updater;
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        UiStateUpdater updater = (UiStateUpdater) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        HistoryUiState state = (HistoryUiState) this.value;
        // The cast throws ClassCastException if anything other than a HistoryUiState arrives.
        // setValue does not notify collectors when the new state equals the current one.
        viewModel._uiState.setValue(state);
        return Unit.INSTANCE;
    }
}
