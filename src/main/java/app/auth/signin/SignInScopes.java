/*
 * Exposes one shared ScopeSet built when the class loads; the static block also constructs profile
 * and email scopes.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Scope;

import scope.ScopeSet;

public abstract class SignInScopes {

    public static final ScopeSet SCOPES = new ScopeSet(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
