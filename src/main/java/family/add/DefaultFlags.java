/*
 * isEnabled returns true on every call and reads no state.
 */
package family.add;

public abstract class DefaultFlags {
    public static boolean isEnabled() {
        return true;
    }
}
