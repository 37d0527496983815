package app.pharmacy.viewmodel;

/**
 * Flag holder whose isEnabled always returns true, with no condition or stored state.
 */
public abstract class PrimaryFlags {
    public static boolean isEnabled() {
        return true;
    }
}
