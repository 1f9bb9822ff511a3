/*
 * Continuation frame for a flow emit that may suspend. It records the result handed back on
 * resumption, marks the label and calls emit again on the captured collector with this same frame,
 * so emit can continue where it stopped.
 */
package ru.evrevio.app.ui.screens.history;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SharedEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollector $this_unsafeFlow;
    
    public SharedEmitContinuation(FlowCollector collector, Continuation continuation) {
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
