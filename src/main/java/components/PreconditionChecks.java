package components;

public final class PreconditionChecks {
    private PreconditionChecks() {
    }

    /**
     * Throws IllegalStateException with the message when the condition is false.
     */
    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void check(boolean condition, String message) {
        checkState(condition, message);
    }
}
