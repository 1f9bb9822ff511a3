/*
 * Unchecked exception that wraps a failure raised by a database callback and tags it with an int
 * callbackName code.
 */
package app.database;

public final class CallbackException extends RuntimeException {
    public final int callbackName;
    public final Throwable cause;

    public CallbackException(int callbackName, Throwable cause) {
        super(cause);
        androidx.datastore.preferences.protobuf.a_2.t(callbackName, "callbackName");
        this.callbackName = callbackName;
        this.cause = cause;
    }

    /**
     * Returns the cause given to the constructor.
     */
    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
