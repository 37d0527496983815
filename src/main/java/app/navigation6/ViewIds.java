/*
 * Declares view id values as public static int fields in upper-case and lower-case pairs that
 * share a letter suffix. Neither kind is final, so each field is an ordinary mutable static. Each
 * is set when ViewIds is initialized and can be changed by any code afterwards. Since none is a
 * constant expression, javac reads each one through its field rather than inlining it, and none
 * can serve as a switch case label.
 */
package app.navigation6;

/**
 * Abstract and declaring only static fields, ViewIds is read as ViewIds.VIEW_A or ViewIds.view_a,
 * never through an instance.
 */
public abstract class ViewIds {

    /**
     * Within each case the values rise strictly as the names advance: VIEW_A is 2131297557, VIEW_B
     * 2131297558 and VIEW_C 2131297559, then VIEW_D jumps to 2131297598. Because the rise is
     * strict, no two upper-case fields share a value, and the same holds for the lower-case run.
     */
    public static int VIEW_A = 2131297557;
    /**
     * A lower-case value cannot be derived from its upper-case partner. view_a is 2131296370
     * against 2131297557, and the gap changes from pair to pair, as view_b at 2131296409 against
     * VIEW_B at 2131297558 shows.
     */
    public static int view_a = 2131296370;

    public static int VIEW_B = 2131297558;
    public static int view_b = 2131296409;

    public static int VIEW_C = 2131297559;
    public static int view_c = 2131296429;

    public static int VIEW_D = 2131297598;
    public static int view_d = 2131296430;

    public static int VIEW_E = 2131297614;
    public static int view_e = 2131296433;

    public static int VIEW_F = 2131297615;
    public static int view_f = 2131296434;

    public static int VIEW_G = 2131297647;
    public static int view_g = 2131296441;

    public static int VIEW_H = 2131297682;
    public static int view_h = 2131296449;

    public static int VIEW_I = 2131297684;
    public static int view_i = 2131296482;

    public static int VIEW_J = 2131297750;
    public static int view_j = 2131296508;

    public static int VIEW_K = 2131297757;
    public static int view_k = 2131296510;

    public static int VIEW_L = 2131297759;
    public static int view_l = 2131296512;

    public static int VIEW_M = 2131297778;
    public static int view_m = 2131296513;

    public static int VIEW_N = 2131297780;
    public static int view_n = 2131296515;

    public static int VIEW_O = 2131297795;
    public static int view_o = 2131296516;

    public static int VIEW_P = 2131297798;
    public static int view_p = 2131296518;

    public static int VIEW_Q = 2131297808;
    public static int view_q = 2131296522;

    public static int VIEW_R = 2131297809;
    public static int view_r = 2131296530;

    public static int VIEW_S = 2131297813;
    public static int view_s = 2131296532;

    public static int VIEW_T = 2131297815;
    public static int view_t = 2131296559;

    public static int VIEW_U = 2131297816;
    public static int view_u = 2131296560;

    public static int VIEW_V = 2131297821;
    public static int view_v = 2131296562;

    public static int VIEW_W = 2131297822;
    /**
     * view_w breaks the small steps of the lower-case run, jumping from 2131296562 at view_v to
     * 2131297201. It still stays above its predecessor, so the ascending order holds.
     */
    public static int view_w = 2131297201;

    public static int VIEW_X = 2131297823;
    public static int view_x = 2131297535;

    public static int VIEW_Y = 2131297826;
    public static int view_y = 2131297554;

    public static int VIEW_Z = 2131297842;
    public static int view_z = 2131297555;

    /**
     * The 0 suffix starts a second alphabet. VIEW_A0 at 2131298063 is larger than VIEW_Z at
     * 2131297842, so the upper-case rise continues across the suffix change.
     */
    public static int VIEW_A0 = 2131298063;
    /**
     * view_a0 likewise continues after view_z, at 2131297875 against 2131297555.
     */
    public static int view_a0 = 2131297875;

    public static int VIEW_B0 = 2131298065;
    public static int view_b0 = 2131297879;

    public static int VIEW_C0 = 2131298072;
    public static int view_c0 = 2131297942;

    public static int VIEW_D0 = 2131298079;
    public static int view_d0 = 2131297948;

    public static int VIEW_E0 = 2131298089;
    public static int view_e0 = 2131297953;

    public static int VIEW_F0 = 2131298090;
    public static int view_f0 = 2131297955;

    public static int VIEW_G0 = 2131298173;
    public static int view_g0 = 2131297963;

    public static int VIEW_H0 = 2131298307;
    public static int view_h0 = 2131297965;

    public static int VIEW_I0 = 2131298396;
    public static int view_i0 = 2131297968;

    public static int VIEW_J0 = 2131298416;
    public static int view_j0 = 2131297971;

    public static int VIEW_K0 = 2131298417;
    public static int view_k0 = 2131297975;

    public static int VIEW_L0 = 2131298418;
    public static int view_l0 = 2131297976;

    /**
     * VIEW_M0 to VIEW_S0 step by exactly one, from 2131298425 to 2131298431. Their lower-case
     * partners, view_m0 to view_s0, step unevenly from 2131297981 to 2131298040.
     */
    public static int VIEW_M0 = 2131298425;
    public static int view_m0 = 2131297981;

    public static int VIEW_N0 = 2131298426;
    public static int view_n0 = 2131297984;

    public static int VIEW_O0 = 2131298427;
    public static int view_o0 = 2131297998;

    public static int VIEW_P0 = 2131298428;
    public static int view_p0 = 2131298016;

    public static int VIEW_Q0 = 2131298429;
    public static int view_q0 = 2131298022;

    public static int VIEW_R0 = 2131298430;
    public static int view_r0 = 2131298030;

    public static int VIEW_S0 = 2131298431;
    public static int view_s0 = 2131298040;

    public static int VIEW_T0 = 2131298468;
    public static int view_t0 = 2131298041;

    public static int VIEW_U0 = 2131298499;
    public static int view_u0 = 2131298049;

    public static int VIEW_V0 = 2131298532;
    public static int view_v0 = 2131298052;

    public static int VIEW_W0 = 2131298534;
    public static int view_w0 = 2131298053;

    public static int VIEW_X0 = 2131298540;
    public static int view_x0 = 2131298054;

    public static int VIEW_Y0 = 2131298545;
    public static int view_y0 = 2131298055;

    public static int VIEW_Z0 = 2131298565;
    public static int view_z0 = 2131298057;

    /**
     * The 1 suffix starts the third alphabet and again continues both rises: VIEW_A1 at 2131299052
     * exceeds VIEW_Z0 at 2131298565, and view_a1 at 2131298652 exceeds view_z0 at 2131298057.
     */
    public static int VIEW_A1 = 2131299052;
    public static int view_a1 = 2131298652;

    public static int VIEW_B1 = 2131299065;
    public static int view_b1 = 2131298653;

    public static int VIEW_C1 = 2131299068;
    public static int view_c1 = 2131298676;

    public static int VIEW_D1 = 2131299069;
    public static int view_d1 = 2131298757;

    public static int VIEW_E1 = 2131299086;
    public static int view_e1 = 2131298761;

    public static int VIEW_F1 = 2131299091;
    /**
     * view_f1 through view_m1 are eight consecutive values, 2131298951 to 2131298958. VIEW_F1
     * through VIEW_M1 spread unevenly from 2131299091 to 2131299168.
     */
    public static int view_f1 = 2131298951;

    public static int VIEW_G1 = 2131299092;
    public static int view_g1 = 2131298952;

    public static int VIEW_H1 = 2131299109;
    public static int view_h1 = 2131298953;

    public static int VIEW_I1 = 2131299110;
    public static int view_i1 = 2131298954;

    public static int VIEW_J1 = 2131299154;
    public static int view_j1 = 2131298955;

    public static int VIEW_K1 = 2131299156;
    public static int view_k1 = 2131298956;

    public static int VIEW_L1 = 2131299167;
    public static int view_l1 = 2131298957;

    public static int VIEW_M1 = 2131299168;
    public static int view_m1 = 2131298958;

    public static int VIEW_N1 = 2131299198;
    public static int view_n1 = 2131298974;

    public static int VIEW_O1 = 2131299199;
    public static int view_o1 = 2131298984;

    public static int VIEW_P1 = 2131299209;
    public static int view_p1 = 2131298985;

    public static int VIEW_Q1 = 2131299210;
    public static int view_q1 = 2131298987;

    public static int VIEW_R1 = 2131299211;
    public static int view_r1 = 2131298995;

    public static int VIEW_S1 = 2131299219;
    public static int view_s1 = 2131299003;

    public static int VIEW_T1 = 2131299220;
    public static int view_t1 = 2131299004;

    public static int VIEW_U1 = 2131299233;
    public static int view_u1 = 2131299006;

    public static int VIEW_V1 = 2131299234;
    public static int view_v1 = 2131299007;

    public static int VIEW_W1 = 2131299240;
    public static int view_w1 = 2131299020;

    public static int VIEW_X1 = 2131299244;
    public static int view_x1 = 2131299036;

    public static int VIEW_Y1 = 2131299284;
    public static int view_y1 = 2131299038;

    public static int VIEW_Z1 = 2131299285;
    public static int view_z1 = 2131299045;

    /**
     * The 2 suffix opens the last alphabet, where the upper-case run stops at VIEW_T2 while the
     * lower-case run goes on to view_z2.
     */
    public static int VIEW_A2 = 2131299438;
    public static int view_a2 = 2131299287;

    public static int VIEW_B2 = 2131299447;
    public static int view_b2 = 2131299293;

    public static int VIEW_C2 = 2131299448;
    public static int view_c2 = 2131299294;

    public static int VIEW_D2 = 2131299449;
    public static int view_d2 = 2131299295;

    public static int VIEW_E2 = 2131299450;
    public static int view_e2 = 2131299296;

    public static int VIEW_F2 = 2131299451;
    public static int view_f2 = 2131299305;

    public static int VIEW_G2 = 2131299455;
    public static int view_g2 = 2131299310;

    public static int VIEW_H2 = 2131299474;
    public static int view_h2 = 2131299311;

    public static int VIEW_I2 = 2131299489;
    public static int view_i2 = 2131299331;

    public static int VIEW_J2 = 2131299492;
    public static int view_j2 = 2131299332;

    public static int VIEW_K2 = 2131299493;
    public static int view_k2 = 2131299334;

    public static int VIEW_L2 = 2131299494;
    public static int view_l2 = 2131299335;

    public static int VIEW_M2 = 2131299499;
    public static int view_m2 = 2131299336;

    public static int VIEW_N2 = 2131299502;
    public static int view_n2 = 2131299337;

    public static int VIEW_O2 = 2131299505;
    public static int view_o2 = 2131299338;

    public static int VIEW_P2 = 2131299513;
    public static int view_p2 = 2131299351;

    public static int VIEW_Q2 = 2131299520;
    public static int view_q2 = 2131299364;

    public static int VIEW_R2 = 2131299521;
    public static int view_r2 = 2131299365;

    public static int VIEW_S2 = 2131299524;
    public static int view_s2 = 2131299366;

    public static int VIEW_T2 = 2131299529;
    public static int view_t2 = 2131299372;

    /**
     * view_u2 through view_z2, the last six fields, have no upper-case partner, so pairing by
     * suffix ends with VIEW_T2 and view_t2.
     */
    public static int view_u2 = 2131299373;

    public static int view_v2 = 2131299377;

    public static int view_w2 = 2131299400;

    public static int view_x2 = 2131299407;

    public static int view_y2 = 2131299413;

    /**
     * view_z2 is the largest lower-case value, 2131299437, one below VIEW_A2 at 2131299438. Every
     * value in the class is positive and under Integer.MAX_VALUE, 2147483647, so each fits an int
     * without wrapping.
     */
    public static int view_z2 = 2131299437;
}
