/*
 * Relays system memory callbacks to an image loader and tracks network state through an observer.
 * The loader is held only weakly. Once it has been collected, the next configuration or trim
 * callback calls shutdown(), which unregisters the callbacks and tears down the observer exactly
 * once.
 */
package app.imageload;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import d7.y;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MemoryAwareListener implements ComponentCallbacks2, m4.e_2 {
    public final Context appContext;
    /**
     * Being weak, this reference does not keep the loader alive; get() returning null is the
     * signal to shut down.
     */
    public final WeakReference<c4.o_2> imageLoaderRef;
    public final m4.f_2 networkObserver;
    public volatile boolean isOnline;
    public final AtomicBoolean isShutdown;

    public MemoryAwareListener(c4.o_2 imageLoader, Context context, boolean flag) {
        this.appContext = context;
        this.imageLoaderRef = new WeakReference<>(imageLoader);
        m4.f_2 observerOrNoop;
        // A real network observer is built only when flag is true, a ConnectivityManager exists
        // and the permission check returns 0. A constructor exception, or any other case, falls
        // back to a.a_2.
        if (flag) {
            ConnectivityManager manager = c0.b_2.b(context, ConnectivityManager.class);
            if (manager != null && f5.a_2.X(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                try {
                    observerOrNoop = new m4.h_2(manager, this);
                } catch (Exception e) {
                    observerOrNoop = new a.a_2();
                }
            } else {
                observerOrNoop = new a.a_2();
            }
        } else {
            observerOrNoop = new a.a_2();
        }
        this.networkObserver = observerOrNoop;
        // Starts from the observer's current f() answer, before any callback can change it.
        this.isOnline = observerOrNoop.f();
        this.isShutdown = new AtomicBoolean(false);
    }

    public final void shutdown() {
        // getAndSet makes the teardown run at most once, even if several threads call shutdown()
        // at the same time.
        if (this.isShutdown.getAndSet(true)) {
            return;
        }
        this.appContext.unregisterComponentCallbacks(this);
        this.networkObserver.d();
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        if (this.imageLoaderRef.get() == null) {
            shutdown();
        }
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
        // Treated as a trim request at level 80.
        onTrimMemory(80);
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        c4.o_2 imageLoader = this.imageLoaderRef.get();
        y unit;
        if (imageLoader != null) {
            // Both caches, a and b, receive the same trim level. Nothing is trimmed if the lazy
            // holder or its value is null.
            d7.f_2 lazyCache = imageLoader.b;
            if (lazyCache != null) {
                l4.f_2 cache = (l4.f_2) lazyCache.getValue();
                if (cache != null) {
                    cache.a.c(level);
                    cache.b.c(level);
                }
            }
            unit = y.a;
        } else {
            unit = null;
        }
        // unit stays null only when the loader has been collected, and that case ends in
        // shutdown().
        if (unit == null) {
            shutdown();
        }
    }
}
