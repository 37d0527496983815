/*
 * Holds 71 public, non-final static int values under itemIdUp and itemIdLow names, used only as
 * plain field reads. Because they are not constants, they are fetched at run time, cannot be
 * switch case labels and can be reassigned by any code.
 */
package app.resources;

public abstract class IdRes {

    /**
     * Up group: 26 values rising with name order from 2131298243 to 2131298352. UpQ to UpZ are ten
     * consecutive numbers.
     */
    public static int itemIdUpA = 2131298243;
    public static int itemIdUpB = 2131298244;
    public static int itemIdUpC = 2131298245;
    public static int itemIdUpD = 2131298248;
    public static int itemIdUpE = 2131298249;
    public static int itemIdUpF = 2131298250;
    public static int itemIdUpG = 2131298251;
    public static int itemIdUpH = 2131298255;
    public static int itemIdUpI = 2131298257;
    public static int itemIdUpJ = 2131298261;
    public static int itemIdUpK = 2131298297;
    public static int itemIdUpL = 2131298298;
    public static int itemIdUpM = 2131298299;
    public static int itemIdUpN = 2131298300;
    public static int itemIdUpO = 2131298301;
    public static int itemIdUpP = 2131298302;
    public static int itemIdUpQ = 2131298343;
    public static int itemIdUpR = 2131298344;
    public static int itemIdUpS = 2131298345;
    public static int itemIdUpT = 2131298346;
    public static int itemIdUpU = 2131298347;
    public static int itemIdUpV = 2131298348;
    public static int itemIdUpW = 2131298349;
    public static int itemIdUpX = 2131298350;
    public static int itemIdUpY = 2131298351;
    public static int itemIdUpZ = 2131298352;
    /**
     * Low group A to Z rises from 2131296542 to 2131298242, ending one below UpA. Early gaps are
     * wide and uneven, such as 663 between LowA and LowB.
     */
    public static int itemIdLowA = 2131296542;
    public static int itemIdLowB = 2131297205;
    public static int itemIdLowC = 2131297211;
    public static int itemIdLowD = 2131297457;
    public static int itemIdLowE = 2131297498;
    public static int itemIdLowF = 2131297578;
    public static int itemIdLowG = 2131297580;
    public static int itemIdLowH = 2131297581;
    public static int itemIdLowI = 2131297771;
    public static int itemIdLowJ = 2131297898;
    public static int itemIdLowK = 2131298189;
    public static int itemIdLowL = 2131298190;
    public static int itemIdLowM = 2131298191;
    public static int itemIdLowN = 2131298194;
    public static int itemIdLowO = 2131298196;
    public static int itemIdLowP = 2131298197;
    public static int itemIdLowQ = 2131298199;
    public static int itemIdLowR = 2131298206;
    public static int itemIdLowS = 2131298232;
    public static int itemIdLowT = 2131298235;
    public static int itemIdLowU = 2131298236;
    public static int itemIdLowV = 2131298237;
    public static int itemIdLowW = 2131298238;
    public static int itemIdLowX = 2131298240;
    public static int itemIdLowY = 2131298241;
    public static int itemIdLowZ = 2131298242;
    /**
     * LowA0 (2131298353) starts one above UpZ, so by value the order is LowA–Z, UpA–Z, LowA0–S0.
     * As initialized, no two of the 71 values are equal.
     */
    public static int itemIdLowA0 = 2131298353;
    public static int itemIdLowB0 = 2131298354;
    public static int itemIdLowC0 = 2131298355;
    public static int itemIdLowD0 = 2131298356;
    public static int itemIdLowE0 = 2131298486;
    public static int itemIdLowF0 = 2131298589;
    public static int itemIdLowG0 = 2131298625;
    public static int itemIdLowH0 = 2131298626;
    public static int itemIdLowI0 = 2131298732;
    public static int itemIdLowJ0 = 2131298733;
    public static int itemIdLowK0 = 2131298737;
    public static int itemIdLowL0 = 2131298738;
    public static int itemIdLowM0 = 2131298739;
    public static int itemIdLowN0 = 2131298740;
    public static int itemIdLowO0 = 2131298741;
    public static int itemIdLowP0 = 2131298742;
    public static int itemIdLowQ0 = 2131298769;
    /**
     * LowR0 jumps 692 past LowQ0, from 2131298769 to 2131299461, so neighbouring names give no way
     * to compute a value.
     */
    public static int itemIdLowR0 = 2131299461;
    /**
     * Starting values are visible to every thread once the class is initialized. The fields are
     * not volatile, so later writes need outside synchronization to be seen.
     */
    public static int itemIdLowS0 = 2131299512;
}
