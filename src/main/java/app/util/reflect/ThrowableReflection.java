/*
 * Looks up the public Throwable.addSuppressed method taking one Throwable, once when the class
 * loads, and keeps it in a static field. The field stays null when no such method is found.
 */
package app.util.reflect;

import java.lang.reflect.Method;

import runtime.Intrinsics;

public abstract class ThrowableReflection {
    public static final Method addSuppressedMethod;

    static {
        // getMethods returns public methods only, including inherited ones.
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method method = null;
        for (Method candidate : methods) {
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Both the name and a single Throwable parameter must match, so any overload with
                // another signature is skipped.
                if (parameterTypes.length == 1 && Intrinsics.areEqual(parameterTypes[0], Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
        }
        addSuppressedMethod = method;
        // getSuppressed is looked up, but the result is not kept.
        for (Method candidate : methods) {
            if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
