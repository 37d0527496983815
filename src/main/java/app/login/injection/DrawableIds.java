/*
 * Three integer ids kept in non-final public static fields.
 */
package app.login.injection;

public abstract class DrawableIds {
    public static int ic_login = 2131231497;

    public static int ic_mail = 2131231751;

    public static int ic_sign_out = 2131231770;
}
