/*
 * Flag holder whose isEnabled always returns true, consulting nothing else.
 */
package app.hospital.push;

public abstract class PushDefaultFlags {
    public static boolean isEnabled() {
        return true;
    }
}
