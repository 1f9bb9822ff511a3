/*
 * Decides two yes/no questions. The first asks whether a size is large enough; the second asks
 * whether a directory still has room, using counters kept in the static fields of g_2.
 */
package app.imageload;

import android.os.SystemClock;

import java.io.File;

import app.imageload.g_2;

public final class DiskCacheGuard implements r4.h_2 {
    public static f4.l_2 diskCache;
    public static final DiskCacheGuard instance = new DiskCacheGuard();

    @Override // r4.h_2
    public boolean a(o4.g_2 size) {
        f5.a_2 first = size.a;
        // Returns true only if neither a nor b is an o4.a_2 with k at or below 100. For example,
        // a.k = 50 gives false, while a.k = 200 with b not an o4.a_2 gives true.
        if (!(first instanceof o4.a_2) || ((o4.a_2) first).k > 100) {
            f5.a_2 second = size.b;
            if (!(second instanceof o4.a_2) || ((o4.a_2) second).k > 100) {
                return true;
            }
        }
        return false;
    }

    @Override // r4.h_2
    public boolean b() {
        boolean result;
        // The counter, timestamp and cached answer are read and written together under the g_2.a
        // lock.
        synchronized (g_2.a) {
            int count = g_2.c;
            g_2.c = count + 1;
            // Recount the directory entries only every 30 calls or after 30 seconds.
            if (count >= 30 || SystemClock.uptimeMillis() > g_2.d + 30000) {
                g_2.c = 0;
                g_2.d = SystemClock.uptimeMillis();
                File file = g_2.b;
                String[] entries = file.list();
                if (entries == null) {
                    // A directory that list() cannot read counts as empty, so the answer becomes
                    // true.
                    entries = new String[0];
                }
                g_2.e = entries.length < 800;
            }
            result = g_2.e;
        }
        return result;
    }
}
