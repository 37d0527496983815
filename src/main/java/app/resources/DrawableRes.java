/*
 * Eight public, non-final static int values, drawableIdLowA to LowH, rising from 2130837529 to
 * 2130837537.
 */
package app.resources;

public abstract class DrawableRes {

    public static int drawableIdLowA = 2130837529;
    public static int drawableIdLowB = 2130837530;
    public static int drawableIdLowC = 2130837531;
    public static int drawableIdLowD = 2130837532;
    /**
     * 2130837533 is skipped between LowD and LowE; every other pair of neighbours differs by one.
     */
    public static int drawableIdLowE = 2130837534;
    public static int drawableIdLowF = 2130837535;
    public static int drawableIdLowG = 2130837536;
    public static int drawableIdLowH = 2130837537;
}
