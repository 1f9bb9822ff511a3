/*
 * Holds one untyped value plus an int kind, and each constructor pairs a kind with a value: 1 and
 * 2 hold a view overlay, 8 a converter, 9 a component holder, 10 a timeout config and 11 an empty
 * set. The other methods read the value as whatever type they need without checking kind, so the
 * holder must be built with the value each caller expects. translateAppSetIdResult reads it as a
 * client holder, convert as a q_2, get as a context holder, and toString as an Identified when
 * kind is 3.
 */
package app.database;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;

import d0.ClientHolder;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

import app.api.proxy.q_2;

import h9.ApplicationContextProvider;
import h9.ContextHolder;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import a5.Function;

import o8.ValueConverter;

import p5.x1_2;

import q8.o0_2;

import s4.Identified;
import s4.NamedEntry;

import t8.TimeoutDefaults;

import u8.TimeoutConfig;

import w4.AppSetIdClient;

import y7.ComponentHolder;

import z4.d_2;

import n5.TaskImpl;

public final class AppSetIdHolder implements Function, q_2, ComponentSupplier {
    public Object value;
    public int kind;

    /**
     * Default kind is 13 and the value stays null until something assigns it, as get does with its
     * temporary builder.
     */
    public AppSetIdHolder() {
        this(13, 0);
    }

    public AppSetIdHolder(int kind, int ignored) {
        this.kind = kind;
    }

    public AppSetIdHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 10 with a TimeoutConfig built from TimeoutDefaults.i and the given unit.
     */
    public AppSetIdHolder(TimeUnit timeUnit) {
        this.kind = 10;
        x1_2.p(timeUnit, "timeUnit");
        this.value = new TimeoutConfig(TimeoutDefaults.i, timeUnit);
    }

    public AppSetIdHolder(ValueConverter valueConverter) {
        this.kind = 8;
        this.value = valueConverter;
    }

    public AppSetIdHolder(ViewGroup viewGroup) {
        this.kind = 1;
        this.value = viewGroup.getOverlay();
    }

    public AppSetIdHolder(TimeoutConfig builder) {
        this.kind = 10;
        this.value = builder;
    }

    public AppSetIdHolder(ComponentHolder holder) {
        this.kind = 9;
        this.value = holder;
    }

    public AppSetIdHolder(View view) {
        this.kind = 2;
        this.value = view.getOverlay();
    }

    /**
     * Only a task whose exception is a d_2 can be changed; any other task is returned as is.
     * Status 43001, 43002, 43003 or 17 is answered by the fallback client's b(). Status 43000 or
     * 15 becomes a new failed task with a readable message, and any other status keeps the
     * original task. For example, status 15 yields the "timed out" failure and status 17 calls the
     * fallback. The TaskImpl cast is reached only when task.d() is false.
     */
    public final Task translateAppSetIdResult(Task task) {
        Object apiClient = value;
        Task result = task;
        if (!task.d() && !((TaskImpl) task).d) {
            Exception exception = task.b();
            if (exception instanceof d_2) {
                d_2 apiException = (d_2) exception;
                int status = apiException.b.b;
                // these status codes are answered by the fallback client instead
                if (status != 43001 && status != 43002 && status != 43003 && status != 17) {
                    if (status == 43000) {
                        TaskImpl failed = new TaskImpl();
                        failed.e(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        result = failed;
                    } else if (status == 15) {
                        TaskImpl failed = new TaskImpl();
                        failed.e(new Exception("The operation to get app set ID timed out. Please try again later."));
                        result = failed;
                    }
                } else {
                    // The value must be a ClientHolder whose d field is an AppSetIdClient here, or
                    // the casts throw.
                    result = ((AppSetIdClient) ((ClientHolder) apiClient).d).b();
                }
            }
        }
        return result;
    }

    @Override
    public Object convert(Object input) {
        // The input is cast to o0_2 and passed to the wrapped converter, and a null result becomes
        // an empty Optional.
        input = Optional.ofNullable(((q_2) value).convert(((o0_2) input)));
        return input;
    }

    @Override
    public Object get() {
        // A temporary kind-13 holder is used as the builder: the module built from the stored
        // ContextHolder is placed in its value, checked to be non-null and present, then wrapped
        // in a new provider on every call.
        AppSetIdHolder builder = new AppSetIdHolder();
        Preconditions.checkBuilderRequirement(builder.value = (ApplicationContextModule) Preconditions.checkNotNull(new ApplicationContextModule((ContextHolder) value)),
                ApplicationContextModule.class);
        return new ApplicationContextProvider((ApplicationContextModule) builder.value);
    }

    public AppSetIdHolder(int k) {
        kind = k;
        // Any kind other than 11 is replaced by 10, so new AppSetIdHolder(5) ends up as kind 10
        // with a one-minute-unit timeout config.
        if (kind != 11) {
            kind = 10;
            value = new TimeoutConfig(TimeoutDefaults.i, TimeUnit.MINUTES);
        } else {
            value = new LinkedHashSet();
        }
    }

    @Override
    public String toString() {
        // Only kind 3 gets custom text, for example <name id="x">, and a null value there gives an
        // empty string.
        if (kind != 3) {
            return super.toString();
        }
        NamedEntry entry = (Identified) value;
        return entry != null ? String.format("<%s id=\"%s\">", new Object[] { entry.o(), ((Identified) value).c }) : "";
    }
}
