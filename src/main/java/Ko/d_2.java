package Ko;

/** State checks of the injecting bases. */
public final class d_2 {
    private d_2() {
    }

    /** Throws IllegalStateException with the message when the condition does not hold. */
    public static void d(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
