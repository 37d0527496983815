package intelligence;

/**
 * Flag holder whose isEnabled always returns true, with no condition or stored state.
 */
public abstract class IntelligenceFlags {
    public static boolean isEnabled() {
        return true;
    }
}
