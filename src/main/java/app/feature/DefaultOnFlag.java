/*
 * As in AlwaysOnFlag, isEnabled here is a hard-coded true with no state behind it.
 */
package app.feature;

public abstract class DefaultOnFlag {
    public static boolean isEnabled() { return true; }
}
