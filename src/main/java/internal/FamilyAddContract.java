package internal;

import dagger.hilt.internal.Preconditions;

/** State checks of the injecting fragment bases (Hilt's Preconditions role). */
public final class FamilyAddContract {
    private FamilyAddContract() {
    }

    /** Throws IllegalStateException with the message when the condition does not hold. */
    public static void checkState(boolean condition, String message) {
        Preconditions.checkState(condition, message);
    }
}
