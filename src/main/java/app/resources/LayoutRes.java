/*
 * Holds 34 public, non-final static int values, layoutIdLow A to Z and layoutIdUp A to H, read as
 * plain fields. Being non-final, they cannot be switch case labels and may be reassigned.
 */
package app.resources;

public abstract class LayoutRes {

    /**
     * Up values run from 2131493508 to 2131493523, starting one above LowZ (2131493507), so every
     * Up value exceeds every Low one.
     */
    public static int layoutIdUpA = 2131493508;
    public static int layoutIdUpB = 2131493509;
    public static int layoutIdUpC = 2131493510;
    public static int layoutIdUpD = 2131493511;
    public static int layoutIdUpE = 2131493513;
    public static int layoutIdUpF = 2131493514;
    public static int layoutIdUpG = 2131493522;
    public static int layoutIdUpH = 2131493523;
    /**
     * Low values rise with name order, and none repeats as initialized. LowN (2131493154) to LowO
     * (2131493483) is a jump of 329.
     */
    public static int layoutIdLowA = 2131493140;
    public static int layoutIdLowB = 2131493141;
    public static int layoutIdLowC = 2131493142;
    public static int layoutIdLowD = 2131493143;
    public static int layoutIdLowE = 2131493144;
    public static int layoutIdLowF = 2131493145;
    public static int layoutIdLowG = 2131493147;
    public static int layoutIdLowH = 2131493148;
    public static int layoutIdLowI = 2131493149;
    public static int layoutIdLowJ = 2131493150;
    public static int layoutIdLowK = 2131493151;
    public static int layoutIdLowL = 2131493152;
    public static int layoutIdLowM = 2131493153;
    public static int layoutIdLowN = 2131493154;
    public static int layoutIdLowO = 2131493483;
    public static int layoutIdLowP = 2131493484;
    public static int layoutIdLowQ = 2131493485;
    public static int layoutIdLowR = 2131493487;
    public static int layoutIdLowS = 2131493488;
    public static int layoutIdLowT = 2131493489;
    public static int layoutIdLowU = 2131493498;
    public static int layoutIdLowV = 2131493499;
    public static int layoutIdLowW = 2131493500;
    public static int layoutIdLowX = 2131493502;
    public static int layoutIdLowY = 2131493504;
    public static int layoutIdLowZ = 2131493507;
}
