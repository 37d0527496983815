/*
 * Lists layout id values as public static ints that are not final, so any code may reassign them,
 * and javac reads them through the field instead of inlining them as constants.
 */
package app.navigation6;

public abstract class LayoutIds {

    /**
     * LAYOUT_A is declared first but holds a larger value than every lower-case field below it;
     * the lower-case fields rise in order from layout_a at 2131492892 to layout_z at 2131493587.
     */
    public static int LAYOUT_A = 2131493591;
    public static int layout_a = 2131492892;
    public static int layout_b = 2131492893;
    public static int layout_c = 2131492894;
    public static int layout_d = 2131492895;
    public static int layout_e = 2131492896;
    public static int layout_f = 2131492899;
    public static int layout_g = 2131492900;
    public static int layout_h = 2131492908;
    public static int layout_i = 2131492909;
    public static int layout_j = 2131492920;
    public static int layout_k = 2131492921;
    public static int layout_l = 2131493155;
    public static int layout_m = 2131493175;
    public static int layout_n = 2131493176;
    public static int layout_o = 2131493179;
    public static int layout_p = 2131493181;
    public static int layout_q = 2131493186;
    public static int layout_r = 2131493229;
    public static int layout_s = 2131493230;
    public static int layout_t = 2131493259;
    public static int layout_u = 2131493356;
    public static int layout_v = 2131493357;
    public static int layout_w = 2131493361;
    public static int layout_x = 2131493433;
    public static int layout_y = 2131493441;
    public static int layout_z = 2131493587;
}
