/*
 * Checks the profile UI state once and calls the onAccountDeleted callback only when the state
 * reports the account as deleted. Otherwise it does nothing.
 */
package ru.evrevio.app.ui.screens.profile;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

/**
 * Holds the callback and the observed State. Each create gives a fresh copy with the same two
 * values and a new continuation.
 */
public final class AccountDeletedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onAccountDeleted;
    public final State uiState;

    public AccountDeletedCoroutine(Function0 onAccountDeleted, State state, Continuation continuation) {
        super(2, continuation);
        this.onAccountDeleted = onAccountDeleted;
        this.uiState = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AccountDeletedCoroutine(this.onAccountDeleted, this.uiState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AccountDeletedCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Only the value at the moment the block runs is read. A deletion flagged later is seen
        // only if the block is run again.
        if (((ProfileUiState) this.uiState.getValue()).accountDeleted) {
            this.onAccountDeleted.invoke();
        }
        return Unit.INSTANCE;
    }
}
