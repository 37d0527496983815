/*
 * Sixteen public, non-final static int values, colorIdLowA to colorIdLowP, rising with name order.
 * Because they are non-final, they cannot serve as switch case labels.
 */
package app.resources;

public abstract class ColorRes {

    public static int colorIdLowA = 2131100051;
    public static int colorIdLowB = 2131100079;
    public static int colorIdLowC = 2131100083;
    public static int colorIdLowD = 2131100084;
    public static int colorIdLowE = 2131100085;
    public static int colorIdLowF = 2131100086;
    /**
     * LowG (2131100700) jumps 614 above LowF (2131100086); LowG to LowK are then consecutive.
     */
    public static int colorIdLowG = 2131100700;
    public static int colorIdLowH = 2131100701;
    public static int colorIdLowI = 2131100702;
    public static int colorIdLowJ = 2131100703;
    public static int colorIdLowK = 2131100704;
    public static int colorIdLowL = 2131100709;
    public static int colorIdLowM = 2131100736;
    public static int colorIdLowN = 2131100763;
    public static int colorIdLowO = 2131100764;
    public static int colorIdLowP = 2131100767;
}
