/*
 * Lifecycle observer that resumes its continuation with y.a whenever onStart is delivered.
 */
package app.imageload;

import androidx.lifecycle.v_2;

import d7.y;

public final class StartResumer implements androidx.lifecycle.f_2 {
    public final a8.k_2 continuation;

    public StartResumer(a8.l_2 continuation) {
        this.continuation = continuation;
    }

    @Override // androidx.lifecycle.f_2
    public final void onStart(v_2 owner) {
        y unit = y.a;
        this.continuation.resumeWith(unit);
    }
}
