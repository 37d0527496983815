/*
 * Three integer resource identifiers held as public, non-final static fields, so they can be
 * reassigned.
 */
package app.res.ids2;

public abstract class ResourceIds {
    public static int resIdFirst = 2131297748;
    public static int resIdSecond = 2131298641;
    public static int resIdThird = 2131299541;
}
