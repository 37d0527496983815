/*
 * Maps a SecureFlag to a boolean: SecureOn gives true, SecureOff gives false.
 */
package app.window.edge;

import kotlin.NoWhenBranchMatchedException;

public abstract class SecureFlagResolver {
    public static final boolean resolve(SecureFlag secureFlag, boolean z) {
        switch (secureFlag) {
            // Inherit keeps the given default.
            case Inherit:
                return z;
            case SecureOn:
                return true;
            case SecureOff:
                return false;
            // None of the three constants reaches this branch. A null flag throws
            // NullPointerException at the switch instead.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
