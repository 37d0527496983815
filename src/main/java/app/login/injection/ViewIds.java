/*
 * Seven integer ids in non-final public static fields. The literals are stored as given, and any
 * caller can reassign them at runtime.
 */
package app.login.injection;

public abstract class ViewIds {
    public static int btn_sign_up = 2131296523;
    public static int progress_loading = 2131297872;

    public static int button_ok = 2131298171;

    public static int button_cancel = 2131298172;

    public static int et_email = 2131299163;

    public static int et_password = 2131299164;

    public static int iv_appLogo = 2131299165;
}
