/*
 * A single public, non-final static int, rawIdLowA, set to 2131755008.
 */
package app.resources;

public abstract class RawRes {

    public static int rawIdLowA = 2131755008;

}
