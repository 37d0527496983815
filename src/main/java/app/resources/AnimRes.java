/*
 * Four public, non-final static int values in an abstract class, running consecutively from
 * 2130772032 to 2130772035.
 */
package app.resources;

public abstract class AnimRes {
    public static int animIdLowA = 2130772032;
    public static int animIdLowB = 2130772033;
    public static int animIdLowC = 2130772034;
    public static int animIdLowD = 2130772035;
}
