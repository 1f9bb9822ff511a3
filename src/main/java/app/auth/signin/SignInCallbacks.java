/*
 * Extends the connection callbacks with a no-argument failure hook and a hook that receives a
 * connection result.
 */
package app.auth.signin;

import connection.ConnectionResult;

import api.ConnectionCallbacks;

public interface SignInCallbacks extends ConnectionCallbacks {
    void onFailure();

    void onResult(ConnectionResult connectionResult);
}
