/*
 * Coroutine body that pushes the current text of a Compose text-field state into
 * HistoryViewModel.search. create makes a fresh copy bound to a new continuation, and invoke runs
 * that copy at once. The body has no suspension points, so it finishes in one call.
 */
package ru.evrevio.app.ui.screens.history;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SearchTextUpdater extends SuspendLambda implements Function2 {
    public final HistoryViewModel $viewModel;
    public final MutableState<TextFieldValue> $searchQuery;
    
    public SearchTextUpdater(HistoryViewModel viewModel, MutableState<TextFieldValue> searchQuery, Continuation continuation) {
        super(2, continuation);
        $viewModel = viewModel;
        $searchQuery = searchQuery;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The first argument is ignored; only the captured view model and state are carried into
        // the copy.
        return new SearchTextUpdater($viewModel, $searchQuery, completion);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        SearchTextUpdater updater = (SearchTextUpdater) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        // Reads the state when the body runs, not when it was created, so the text passed is
        // whatever the field holds at that moment. Selection and composition parts of the
        // TextFieldValue are dropped.
        String text = ((TextFieldValue) $searchQuery.getValue()).getText();
        $viewModel.search(text);
        return Unit.INSTANCE;
    }
}
