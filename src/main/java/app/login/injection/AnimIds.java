/*
 * Two integer ids held in non-final static fields, so any code can reassign them.
 */
package app.login.injection;

public abstract class AnimIds {
    public static int slide_in_left = 2131493167;
    public static int slide_out_right = 2131493184;
}
