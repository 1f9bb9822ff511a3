package ru.evrevio.app.ui.screens.history;

import collectors.EmittingCollector;
import coroutines.Continuation;
import jvminternal.ContinuationImpl;

/**
 * Continuation for a suspended emit. It stores the result and re-enters emit with itself.
 */
public final class SharedEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final EmittingCollector $this_unsafeFlow;
    
    public SharedEmitContinuation(EmittingCollector collector, Continuation continuation) {
        super(continuation);
        $this_unsafeFlow = collector;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Старший бит метки отмечает возобновление приостановленного emit.
        label |= 0x80000000;
        // Passing this lets emit pick up its saved label and result.
        return $this_unsafeFlow.emit(null, this);
    }
}
