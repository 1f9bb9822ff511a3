/*
 * Continuation frame for a suspending emit. On resumption it stores the result, flags the label
 * and re-enters emit on the captured collector with itself as the continuation.
 */
package ru.evrevio.app.ui.screens.history;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollector $this_unsafeFlow;
    
    public StateEmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        $this_unsafeFlow = collector;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Старший бит метки отмечает возобновление приостановленного emit.
        label |= 0x80000000;
        return $this_unsafeFlow.emit(null, this);
    }
}
