/*
 * Holds 34 public, non-final static int values, styleIdUp A to H and styleIdLow A to Z, read as
 * plain fields. They cannot be switch case labels and may be reassigned.
 */
package app.resources;

public abstract class StyleRes {

    public static int styleIdUpA = 2131887435;
    public static int styleIdUpB = 2131887442;
    public static int styleIdUpC = 2131887443;
    public static int styleIdUpD = 2131887444;
    public static int styleIdUpE = 2131887445;
    public static int styleIdUpF = 2131887446;
    public static int styleIdUpG = 2131887552;
    /**
     * UpH (2131887840) lies 288 above UpG (2131887552).
     */
    public static int styleIdUpH = 2131887840;
    /**
     * Low values rise with name order from 2131886201 to 2131887427, all below UpA (2131887435).
     * The blank lines between them do not change anything.
     */
    public static int styleIdLowA = 2131886201;
    public static int styleIdLowB = 2131886202;
    public static int styleIdLowC = 2131886203;
    public static int styleIdLowD = 2131886204;
    public static int styleIdLowE = 2131886537;
    public static int styleIdLowF = 2131886538;
    public static int styleIdLowG = 2131886539;
    public static int styleIdLowH = 2131886606;
    public static int styleIdLowI = 2131886884;
    public static int styleIdLowJ = 2131886885;
    public static int styleIdLowK = 2131887078;
    public static int styleIdLowL = 2131887108;


    public static int styleIdLowM = 2131887198;
    public static int styleIdLowN = 2131887199;
    public static int styleIdLowO = 2131887200;

    public static int styleIdLowP = 2131887395;

    /**
     * LowQ to LowV are six consecutive values, 2131887404 to 2131887409.
     */
    public static int styleIdLowQ = 2131887404;
    public static int styleIdLowR = 2131887405;
    public static int styleIdLowS = 2131887406;
    public static int styleIdLowT = 2131887407;
    public static int styleIdLowU = 2131887408;
    public static int styleIdLowV = 2131887409;
    public static int styleIdLowW = 2131887420;
    public static int styleIdLowX = 2131887421;

    public static int styleIdLowY = 2131887426;
    public static int styleIdLowZ = 2131887427;
}
