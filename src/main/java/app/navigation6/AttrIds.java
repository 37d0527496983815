/*
 * Holds a public two-element int array and two reassignable int fields, none of them final.
 */
package app.navigation6;

public abstract class AttrIds {

    public static int[] attr_a = new int[] {2130969461, 2130970348};
    public static int attr_b;
    public static int attr_c = 1;
}
