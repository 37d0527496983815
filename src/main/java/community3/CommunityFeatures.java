/*
 * isEnabled is hard-wired to return true for every caller.
 */
package community3;

public abstract class CommunityFeatures {

    public static boolean isEnabled() {
        return true;
    }
}
