/*
 * Helpers that read a request to decide whether caching is allowed and which placeholder drawable
 * to show.
 */
package app.imageload;

import android.content.Context;
import android.graphics.drawable.Drawable;

import d7.x_2;

public abstract class RequestUtils {
    public static final n4.c_2 registry = new n4.c_2();

    public static final boolean allowsCaching(n4.j_2 request) {
        // Ordinal 0 gives false and 1 gives true. Ordinal 2 gives true only when L.b is null and B
        // is an o4.c_2. Any other ordinal throws x_2.
        int ordinal = request.i.ordinal();
        if (ordinal == 0) {
            return false;
        }
        if (ordinal != 1) {
            if (ordinal != 2) {
                throw new x_2();
            }
            if (request.L.b != null || !(request.B instanceof o4.c_2)) {
                return false;
            }
        }
        return true;
    }

    public static final Drawable resolveFallbackDrawable(n4.j_2 request, Drawable drawable, Integer num, Drawable fallback) {
        // An explicit drawable always wins. Otherwise a non-null resource id replaces fallback.
        // For example, a drawable of null with id 0 returns null even when a fallback was passed.
        // A null id keeps the fallback.
        if (drawable != null) {
            fallback = drawable;
        } else if (num != null) {
            if (num.intValue() != 0) {
                Context context = request.a;
                fallback = a8.f0_2.u(context, num.intValue());
                if (fallback == null) {
                    // A non-zero id that a8.f0_2.u cannot resolve throws instead of silently
                    // showing nothing.
                    throw new IllegalStateException(("Invalid resource ID: " + num).toString());
                }
            } else {
                fallback = null;
            }
        }
        return fallback;
    }
}
