/*
 * Integer ids in non-final public static fields, grouped only by name. The values are fixed
 * literals, not computed, and any code can reassign them at runtime since none is final.
 */
package app.login.injection;

public abstract class StringIds {
    public static int welcome_greeting_message = 2131886871;

    public static int take_a_look_service_message = 2131886872;

    public static int visit_again_expire_warning = 2131886873;

    public static int use_tiring = 2131886874;

    public static int request_user_check_title = 2131886875;

    public static int request_user_check_description = 2131886876;

    public static int user_nickname = 2131886877;

    public static int email = 2131887101;


    public static int server_connect_incomplete = 2131887106;

    public static int network_request_unknown_error = 2131887107;
}
