/*
 * isEnabled takes no input and returns the constant true on every call.
 */
package membership2;

public abstract class MembershipUnsubscribeFlags {
    public static boolean isEnabled() {
        return true;
    }
}
