/*
 * Fourteen public, non-final static int values, mipmapIdLow A to N, rising with name order from
 * 2131231291 to 2131231934.
 */
package app.resources;

public abstract class MipmapRes {

    /**
     * Gaps are uneven, for example 35 from A to B and 282 from B to C, so no value follows from
     * its neighbour.
     */
    public static int mipmapIdLowA = 2131231291;
    public static int mipmapIdLowB = 2131231326;
    public static int mipmapIdLowC = 2131231608;
    public static int mipmapIdLowD = 2131231816;
    public static int mipmapIdLowE = 2131231836;
    public static int mipmapIdLowF = 2131231838;
    public static int mipmapIdLowG = 2131231850;
    public static int mipmapIdLowH = 2131231851;
    public static int mipmapIdLowI = 2131231852;
    public static int mipmapIdLowJ = 2131231861;
    public static int mipmapIdLowK = 2131231862;
    public static int mipmapIdLowL = 2131231864;
    public static int mipmapIdLowM = 2131231870;
    public static int mipmapIdLowN = 2131231934;

}
