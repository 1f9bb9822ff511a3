/*
 * Dispatches each call made on a dynamic proxy of the API interface. Methods declared by Object
 * run against this handler itself, and default interface methods run through DefaultMethodSupport
 * when the platform supports them. Any other method is resolved by the callback into an ApiMethod.
 * Its adapt call turns a new SubscriptionSpacing, built from that method's request, call and
 * response parts, into the proxy's return value.
 */
package app.api.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import ru.evrevio.app.data.api.EvreVioApi;

public final class ApiInvocationHandler implements InvocationHandler {
    public final Object[] emptyArgs;
    public final DefaultMethodSupport defaultMethods;
    public final Class serviceInterface;
    public final ActionCallback serviceMethodFactory;

    public ApiInvocationHandler(ActionCallback action) {
        this.serviceMethodFactory = action;
        this.serviceInterface = EvreVioApi.class;
        this.defaultMethods = DefaultMethodSupport.CURRENT;
        this.emptyArgs = new Object[]{};
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {

        if (method.getDeclaringClass() == Object.class) {
            return method.invoke((Object) this, args);
        } else {
            // A proxied method with no parameters arrives with null args, so the shared empty
            // array is used and later steps never see null.
            if (args == null) {
                args = this.emptyArgs;
            }

            if (this.defaultMethods.hasDefaultMethods && method.isDefault()) {
                return this.defaultMethods.invokeDefaultMethod(method, serviceInterface, obj, args);
            }

            ApiMethod apiMethod = this.serviceMethodFactory.loadServiceMethod(method);
            return apiMethod.adapt(new SubscriptionSpacing(apiMethod.requestFactory, args, apiMethod.callFactory, apiMethod.responseConverter), args);
        }
    }
}
