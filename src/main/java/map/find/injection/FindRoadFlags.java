/*
 * A flag holder whose isEnabled check returns true in every case.
 */
package map.find.injection;

public abstract class FindRoadFlags {
    public static boolean isEnabled() {
        return true;
    }
}
