/*
 * Pairs a reflected method with a read-only view of its parameter list, and prints them as
 * declaring class, method name, "()" and the list, for example "a.B.get() [x]".
 */
package app.api.proxy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodCallInfo {
    public final Method method;
    public final List parameters;

    public MethodCallInfo(Method method, ArrayList list) {
        this.method = method;
        // The view reflects later changes to the list passed in, but cannot itself be changed.
        this.parameters = Collections.unmodifiableList(list);
    }

    @Override
    public final String toString() {
        Method method = this.method;
        return String.format("%s.%s() %s", method.getDeclaringClass().getName(), method.getName(), this.parameters);
    }
}
