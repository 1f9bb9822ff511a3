/*
 * Holds the state of a suspended emit call on a FlowCollector. On resume it records the result and
 * re-enters emit with itself as the continuation.
 */
package app.settings.theme;

import flows.FlowCollector;

import coroutines.Continuation;

import continuations.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry so the value is in place when emit runs again with this
        // continuation.
        this.result = obj;
        // Sets the resume flag bit on the label before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
