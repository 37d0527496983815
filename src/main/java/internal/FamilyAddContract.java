package internal;

/** State checks of the injecting fragment bases (Hilt's Preconditions role), as Ko.d_2. */
public final class FamilyAddContract {
    private FamilyAddContract() {
    }

    /** Throws IllegalStateException with the message when the condition does not hold. */
    public static void checkState(boolean condition, String message) {
        Ko.d_2.d(condition, message);
    }
}
