/*
 * Delays a submitted runnable until the activity's decor view draws, by acting as an
 * OnDrawListener on that view. addDrawListener registers at most once and sets drawScheduled.
 * execute stores the runnable and, if the listener is registered, forces a redraw; otherwise it
 * posts ActionRunnable kind 0 to run the runnable on the next animation frame. onDraw runs and
 * clears the pending runnable. The listener then removes itself through run() once the activity's
 * reporter has reported fully drawn, or after an empty draw past the ten-second deadline.
 */
package app.ui.window;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import p5.x1_2;

public final class FullyDrawnExecutor implements ReportExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    public final HostActivity activity;
    public final long deadlineMillis;
    public boolean drawScheduled;
    public Runnable pendingRunnable;

    public FullyDrawnExecutor(HostActivity activity) {
        this.activity = activity;
        // After this moment an idle draw listener removes itself.
        this.deadlineMillis = SystemClock.uptimeMillis() + 10000;
    }

    public final void addDrawListener(View view) {
        if (this.drawScheduled) {
            return;
        }
        this.drawScheduled = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public final void execute(Runnable runnable) {
        x1_2.p(runnable, "runnable");
        this.pendingRunnable = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        x1_2.o(decorView, "window.decorView");
        if (this.drawScheduled) {
            // invalidate may only be called on the main thread; other threads must use
            // postInvalidate.
            if (x1_2.f(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new ActionRunnable(this, 0));
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            this.pendingRunnable = null;
            DrawnReporter fullyDrawnReporter = this.activity.getFullyDrawnReporter();
            boolean reported;
            synchronized (fullyDrawnReporter.lock) {
                reported = fullyDrawnReporter.fullyDrawnReported;
            }
            if (reported) {
                this.drawScheduled = false;
                // Removal is posted rather than done here because ViewTreeObserver rejects
                // removing an OnDrawListener while it is dispatching onDraw.
                this.activity.getWindow().getDecorView().post(this);
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.deadlineMillis) {
            this.drawScheduled = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
