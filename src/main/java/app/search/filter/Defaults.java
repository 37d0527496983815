/*
 * Holds one static predicate that returns true on every call.
 */
package app.search.filter;

public abstract class Defaults {

    public static boolean alwaysTrue() {
        return true;
    }

}
