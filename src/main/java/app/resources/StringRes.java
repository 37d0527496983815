/*
 * Holds 45 public, non-final static int values under stringIdUp and stringIdLow names, read as
 * plain fields with no methods. Being non-final, they are read at run time, cannot be used as
 * switch case labels and may be reassigned by any code.
 */
package app.resources;

public abstract class StringRes {

    public static int stringIdUpA = 2131952973;
    /**
     * Name order and value order differ here: UpB (2131952979) is larger than UpC (2131952975), so
     * sorting these fields by value puts UpC before UpB.
     */
    public static int stringIdUpB = 2131952979;
    public static int stringIdUpC = 2131952975;
    public static int stringIdUpD = 2131952980;
    public static int stringIdUpE = 2131952985;
    public static int stringIdUpF = 2131952986;
    public static int stringIdUpG = 2131952987;
    public static int stringIdUpH = 2131952989;
    public static int stringIdUpI = 2131952992;
    public static int stringIdUpJ = 2131952993;
    public static int stringIdUpK = 2131952994;
    /**
     * From UpL the values pass 2131953000, with gaps such as 24 between UpK (2131952994) and UpL
     * (2131953018).
     */
    public static int stringIdUpL = 2131953018;
    public static int stringIdUpM = 2131953019;
    public static int stringIdUpN = 2131953029;
    public static int stringIdUpO = 2131953030;
    public static int stringIdUpP = 2131953031;
    public static int stringIdUpQ = 2131953053;
    public static int stringIdUpR = 2131953061;
    public static int stringIdUpS = 2131953065;
    /**
     * Low group A to Z rises with name order up to 2131952961, below UpA at 2131952973. As
     * initialized, no two of the 45 values are equal.
     */
    public static int stringIdLowA = 2131952099;
    public static int stringIdLowB = 2131952272;
    public static int stringIdLowC = 2131952319;
    public static int stringIdLowD = 2131952373;
    public static int stringIdLowE = 2131952383;
    public static int stringIdLowF = 2131952423;
    public static int stringIdLowG = 2131952472;
    public static int stringIdLowH = 2131952693;
    public static int stringIdLowI = 2131952758;
    public static int stringIdLowJ = 2131952759;
    public static int stringIdLowK = 2131952760;
    public static int stringIdLowL = 2131952761;
    public static int stringIdLowM = 2131952762;
    public static int stringIdLowN = 2131952763;
    public static int stringIdLowO = 2131952764;
    public static int stringIdLowP = 2131952766;
    public static int stringIdLowQ = 2131952767;
    public static int stringIdLowR = 2131952768;
    public static int stringIdLowS = 2131952785;
    public static int stringIdLowT = 2131952833;
    public static int stringIdLowU = 2131952905;
    public static int stringIdLowV = 2131952907;
    public static int stringIdLowW = 2131952910;
    public static int stringIdLowX = 2131952952;
    public static int stringIdLowY = 2131952953;
    public static int stringIdLowZ = 2131952961;
}
