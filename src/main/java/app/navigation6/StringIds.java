/*
 * Maps names to int string ids. The early fields hold literal values, and the later ones take
 * fields of the generated R.string class when StringIds is initialized. None is final, so every
 * value can be reassigned at run time, and none is a compile-time constant usable as a switch case
 * label.
 */
package app.navigation6;

public abstract class StringIds {

    /**
     * Upper- and lower-case fields are declared in pairs, but their values follow no shared rule.
     * STRING_A to STRING_G rise by one, from 2131886925 to 2131886931. string_a to string_c also
     * rise by one, but string_d jumps to 2131886154.
     */
    public static int STRING_A = 2131886925;
    public static int string_a = 2131886124;

    public static int STRING_B = 2131886926;
    public static int string_b = 2131886125;

    public static int STRING_C = 2131886927;
    public static int string_c = 2131886126;

    public static int STRING_D = 2131886928;
    public static int string_d = 2131886154;

    public static int STRING_E = 2131886929;
    public static int string_e = 2131886165;

    public static int STRING_F = 2131886930;
    public static int string_f = 2131886217;

    public static int STRING_G = 2131886931;
    public static int string_g = 2131886221;

    public static int STRING_H = 2131887041;
    public static int string_h = 2131886223;

    public static int STRING_I = 2131887050;
    public static int string_i = 2131886224;

    public static int STRING_J = 2131887051;
    public static int string_j = 2131886225;

    public static int STRING_K = 2131887052;
    public static int string_k = 2131886226;

    public static int STRING_L = 2131887056;
    public static int string_l = 2131886229;

    public static int STRING_M = 2131887542;
    public static int string_m = 2131886230;

    /**
     * string_n has no upper-case partner, so from here on the letters of neighbouring fields no
     * longer match: STRING_N sits beside string_o, and STRING_S sits beside string_t.
     */
    public static int string_n = 2131886673;

    public static int STRING_N = 2131887666;
    public static int string_o = 2131886852;

    public static int STRING_O = 2131887667;
    public static int string_p = 2131886853;

    public static int STRING_P = 2131887669;
    public static int string_q = 2131886857;

    public static int STRING_Q = 2131887670;
    public static int string_r = 2131886863;

    public static int STRING_R = 2131887673;
    public static int string_s = 2131886909;

    public static int STRING_S = 2131887675;
    public static int string_t = 2131886913;
    /**
     * string_u to string_z stand alone, and STRING_T and STRING_U below also have no lower-case
     * neighbour, so pairing by position ends at STRING_S.
     */
    public static int string_u = 2131886914;
    public static int string_v = 2131886915;
    public static int string_w = 2131886916;
    public static int string_x = 2131886922;
    public static int string_y = 2131886923;
    public static int string_z = 2131886924;

    public static int STRING_T = 2131887869;
    public static int STRING_U = 2131887871;
    /** The message dialogs' title (InviteCodeInputDialog). */
    public static int dialogTitle = com.valdevio.dallalia.R.string.family_dialog_title;
    /** PeristalsisConfirmDialog's title (with the member's name) and its two bullet messages. */
    public static int peristalsisConfirmTitle = com.valdevio.dallalia.R.string.family_peristalsis_confirm_title;
    /**
     * Each of these reads a field of R.string once, at class initialization, and stores the int.
     * Reassigning the field later changes only this stored copy, not the resource it came from.
     */
    public static int peristalsisConfirmMessage01 = com.valdevio.dallalia.R.string.family_peristalsis_confirm_message_01;
    public static int peristalsisConfirmMessage02 = com.valdevio.dallalia.R.string.family_peristalsis_confirm_message_02;

    /** The family screen's add button (FamilyLazyListBuilder). */
    public static int add_family = com.valdevio.dallalia.R.string.user_add_family;

    /** ShardParentDisconnectConfirmBottomSheet's title, message (with the partner's name) and its two buttons. */
    public static int sheetTitle = com.valdevio.dallalia.R.string.user_share_parent_disconnect_title;
    public static int sheetMessage = com.valdevio.dallalia.R.string.user_share_parent_disconnect_message;
    public static int dismissButton = com.valdevio.dallalia.R.string.user_share_parent_disconnect_dismiss;
    public static int disconnectButton = com.valdevio.dallalia.R.string.user_share_parent_disconnect_confirm;

    /**
     * This run has no doc comments. The resource names mix the user_password and account_link
     * prefixes, and confirm takes the unprefixed confirm resource.
     */
    public static int nameAndCreatedAt = com.valdevio.dallalia.R.string.user_password_name_created_at;
    public static int withdrawSuccessTitle = com.valdevio.dallalia.R.string.account_link_withdraw_success_title;
    public static int withdrawSuccessDescription = com.valdevio.dallalia.R.string.account_link_withdraw_success_description;
    public static int withdrawErrorTitle = com.valdevio.dallalia.R.string.account_link_withdraw_error_title;
    public static int confirm = com.valdevio.dallalia.R.string.confirm;
    public static int needWithdrawTitle = com.valdevio.dallalia.R.string.account_link_need_withdraw_title;
    public static int needWithdrawDescription = com.valdevio.dallalia.R.string.account_link_need_withdraw_description;
    public static int needWithdrawConfirm = com.valdevio.dallalia.R.string.account_link_need_withdraw_confirm;
    public static int needWithdrawCancel = com.valdevio.dallalia.R.string.account_link_need_withdraw_cancel;
}
