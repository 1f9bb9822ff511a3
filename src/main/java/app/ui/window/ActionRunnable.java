/*
 * Runs one of many small actions chosen by an integer kind on a single target object. Both are
 * fixed at construction, so one Runnable type can be posted to views, handlers and executors for
 * unrelated jobs. run() casts target to the type its case expects and either acts directly or
 * delegates; a target of the wrong type fails with ClassCastException. Kinds outside 0 to 28 fall
 * into the same branch as kind 2. Some cases pair with other code here: kind 0 finishes work that
 * FullyDrawnExecutor.execute posted, and kind 10 undoes the session that TaskRunnable kind 8
 * acquired.
 */
package app.ui.window;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.text.input.TextInputServiceAndroid;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.animations.DivTransitionHandler;

import io.appmetrica.analytics.impl.e2_2;
import io.appmetrica.analytics.impl.u1_2;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

import ads.AdTask;

import analytics.EventCollector;
import analytics.EventTime;
import analytics.SimpleEvent;

import async.PendingTracker;

import text.ChangeTracker;
import text.TextChangeCallback;

import p5.x1_2;

import quality.QualityOption;
import quality.QualityResult;
import quality.QualitySession;

import render.RefCountedResource;

import util.Counter;

import yads.ac2;
import yads.c43;
import yads.d43;
import yads.dd0;
import yads.ek0;
import yads.fd0;
import yads.ib2;
import yads.if_;
import yads.zc0;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run(); it is final, so a given instance always performs the same action.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Case 2 shares its body with default, so any unlisted kind treats target as an AdTask.
        switch (kind) {
            case 0:
                FullyDrawnExecutor executor = (FullyDrawnExecutor) target;
                x1_2.p(executor, "this$0");
                Runnable runnable = executor.pendingRunnable;
                // Reached when execute found no draw listener registered. The stored runnable runs
                // on the next animation frame, and the field is cleared only after it returns, so
                // a runnable that throws stays pending.
                if (runnable != null) {
                    runnable.run();
                    executor.pendingRunnable = null;
                    return;
                }
                return;
            case 1:
                ProfileState.run((ProfileState) target);
                return;
            case 2:
            default:
                if_.a((AdTask) target);
                return;
            case 3:
                RippleHostView.a((RippleHostView) target);
                return;
            case 4:
                TextInputServiceAndroid.a((TextInputServiceAndroid) target);
                return;
            case 5:
                // Asks the input method service, taken from the view's own context, to show the
                // soft keyboard for that view with no flags.
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 6:
                androidx.lifecycle.h0_2 owner = (androidx.lifecycle.h0_2) target;
                androidx.lifecycle.h0_2 defaultInstance = androidx.lifecycle.h0_2.j;
                x1_2.p(owner, "this$0");
                // The ON_STOP branch below needs d to be true, and this branch sets it whenever c
                // is zero. So a stop is sent only once the pause condition has been met, and e
                // then records that the stop went out.
                if (owner.c == 0) {
                    owner.d = true;
                    owner.g.c(androidx.lifecycle.o_2.ON_PAUSE);
                }
                if (owner.b == 0 && owner.d) {
                    owner.g.c(androidx.lifecycle.o_2.ON_STOP);
                    owner.e = true;
                    return;
                }
                return;
            case 7:
                androidx.datastore.preferences.protobuf.a_2.D(target);
                int counterValue = Counter.value;
                throw null;
            case 8:
                EventCollector collector = (EventCollector) target;
                EventTime eventTime = collector.currentEventTime();
                // Event id 1028 is sent before the listener set is released, so listeners still
                // receive this last event.
                collector.sendEvent(eventTime, 1028, new SimpleEvent(eventTime, 1));
                collector.listeners.release();
                return;
            case 9:
                ChangeTracker tracker = (ChangeTracker) target;
                // Once elapsedMs reaches 300000, the callback is flagged and the count restarts at
                // 0; at 299999 nothing happens.
                if (tracker.elapsedMs >= 300000) {
                    ((TextChangeCallback) tracker.owner.callback).needsRefresh = true;
                    tracker.elapsedMs = 0L;
                    return;
                }
                return;
            case 10:
                QualityOption option = (QualityOption) target;
                // This guard makes release idempotent: later runs return here, so the session is
                // released and the option removed from the manager at most once.
                if (option.released) {
                    return;
                }
                QualitySession session = option.session;
                if (session != null) {
                    session.release(option.eventInfo);
                }
                option.manager.options.remove(option);
                option.released = true;
                return;
            case 11:
                ((QualityResult) target).complete(null);
                return;
            case 12:
                PendingTracker pendingTracker = (PendingTracker) target;
                synchronized (pendingTracker.lock) {
                    // After shutdown the count is left untouched. Otherwise one pending item is
                    // dropped: 1 becomes 0 and finish() runs, while 0 becomes -1 and an
                    // IllegalStateException is stored as the failure instead of being thrown. The
                    // inner lock on the same object is reentrant.
                    if (!pendingTracker.shutdown) {
                        long current = pendingTracker.pendingCount;
                        long remaining = current - 1;
                        pendingTracker.pendingCount = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException failure = new IllegalStateException();
                                synchronized (pendingTracker.lock) {
                                    pendingTracker.failure = failure;
                                }
                            } else {
                                pendingTracker.finish();
                            }
                        }
                    }
                }
                return;
            case 13:
                RefCountedResource resource = (RefCountedResource) target;
                // Drops one reference: 2 becomes 1 and nothing else happens, 1 becomes 0 and the
                // owner is released, and 0 becomes -1 and the exception message is -1, leaving the
                // count negative.
                int refCount = resource.refCount - 1;
                resource.refCount = refCount;
                if (refCount <= 0) {
                    if (refCount < 0) {
                        throw new IllegalStateException(String.valueOf(resource.refCount));
                    }
                    resource.owner.release();
                    return;
                }
                return;
            case 14:
                androidx.room.t_2 roomTracker = (androidx.room.t_2) target;
                // Under lock m, g is cleared and every flag in the table state's b array is reset
                // to false with d set. Then h is closed if present.
                synchronized (roomTracker.m) {
                    roomTracker.g = false;
                    androidx.room.q_2 tableState = roomTracker.i;
                    synchronized (tableState) {
                        Arrays.fill(tableState.b, false);
                        tableState.d = true;
                    }
                    Closeable closeable = roomTracker.h;
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (IOException e) {
                            // sneakyThrow never returns; the throw keyword only satisfies the
                            // compiler. The IOException leaves run() unwrapped even though run()
                            // declares no checked exceptions.
                            throw sneakyThrow(e);
                        }
                    }
                }
                return;
            // From here on, each kind casts target and hands it to one method, with no logic of
            // its own.
            case 15:
                Div2View.a((Div2View) target);
                return;
            case 16:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) target);
                return;
            case 17:
                DivTransitionHandler.a((DivTransitionHandler) target);
                return;
            case 18:
                ((io.appmetrica.analytics.impl.e_2) target).a();
                return;
            case 19:
                e2_2.a((e2_2) target);
                return;
            case 20:
                ((u1_2) target).e();
                return;
            case 21:
                // This kind expects target to be an Object[] rather than a single object.
                u1_2.a((Object[]) target);
                return;
            case 22:
                ((io.appmetrica.analytics.impl.y0_2) target).o();
                return;
            case 23:
                ac2.a((ac2) target);
                return;
            case 24:
                c43.a((d43) target);
                return;
            case 25:
                ((dd0) target).a();
                return;
            case 26:
                ek0.a((ek0) target);
                return;
            case 27:
                fd0.a((zc0) target);
                return;
            case 28:
                ib2.a((ib2) target);
                return;
        }
    }

    // Rethrows a checked exception unchanged from run().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
