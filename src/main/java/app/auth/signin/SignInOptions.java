/*
 * Stateless API options with one shared DEFAULT instance. Equality rejects anything that is not a
 * SignInOptions, and the hash code comes from a fixed array of constants, so every instance hashes
 * the same.
 */
package app.auth.signin;

import java.util.Arrays;

import api.ApiOptions;
import common.ObjectUtils;

public final class SignInOptions implements ApiOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
