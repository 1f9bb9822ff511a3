/*
 * Open helper that builds its DatabaseHelper through the delegate only when first needed.
 * openDatabase reads the delegate and so creates the helper, then asks it for a database with
 * a(true). close checks the delegate's state first, so closing before any open does not build a
 * helper only to close it.
 */
package app.database;

import android.content.Context;

import androidx.lifecycle.q0_2;

import d7.m_2;
import d7.u;

import p5.x1_2;

import r3.OpenCallback;
import r3.SupportDatabase;
import r3.SupportOpenHelper;

public final class LazyOpenHelper implements SupportOpenHelper {
    public final Context context;
    public final String name;
    public final OpenCallback callback;
    public final boolean persistent;
    public final boolean readOnly;
    public final m_2 delegate;
    public boolean closed;

    public LazyOpenHelper(Context context, String name, OpenCallback callback, boolean persistent, boolean readOnly) {
        x1_2.p(context, "context");
        x1_2.p(callback, "callback");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.persistent = persistent;
        this.readOnly = readOnly;
        delegate = r5.d_2.c1(new q0_2(this, 3));
    }

    @Override
    public final void close() {
        // only close the helper if it has been created
        if (delegate.c != u.a) {
            ((DatabaseHelper) delegate.getValue()).close();
        }
    }

    /**
     * The first call here is what creates the underlying helper from the stored context, name,
     * callback and flags.
     */
    public final SupportDatabase openDatabase() {
        return ((DatabaseHelper) delegate.getValue()).a(true);
    }
}
