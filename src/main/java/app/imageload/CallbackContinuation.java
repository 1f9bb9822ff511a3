/*
 * Adapts an asynchronous call's callbacks to a continuation. A response resumes the continuation
 * directly. A failure resumes it with the exception wrapped through x1_2.J. Invoking the object as
 * a function cancels the call instead.
 */
package app.imageload;

import d7.y;

import java.io.IOException;

import p5.x1_2;

import q8.l0_2;

public final class CallbackContinuation implements q8.f_2, p7.c_2 {
    public final q8.e_2 call;
    public final a8.k_2 continuation;

    public CallbackContinuation(u8.j_2 call, a8.l_2 continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    @Override // q8.f_2
    public final void a(q8.e_2 failedCall, IOException iOException) {
        // When the failed call's q flag is set, the continuation is not resumed at all.
        if (((u8.j_2) failedCall).q) {
            return;
        }
        this.continuation.resumeWith(x1_2.J(iOException));
    }

    @Override // q8.f_2
    public final void b(l0_2 response) {
        this.continuation.resumeWith(response);
    }

    @Override // p7.c_2
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // Any Throwable thrown by cancel() is swallowed, and the argument is never read.
        try {
            ((u8.j_2) this.call).cancel();
        } catch (Throwable ignored) {
        }
        return y.a;
    }
}
