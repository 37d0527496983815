/*
 * Holds 84 public static int values in two name groups, attrIdUp and attrIdLow, which are read
 * directly as class fields with no methods or instances involved. Because no field is final, none
 * is a compile-time constant. Readers fetch the current value at run time, the names cannot serve
 * as switch case labels, and any code may reassign them.
 */
package app.resources;

public abstract class AttrRes {


    /**
     * The Up group runs A to Z, then A0 to F0: 32 values that rise with name order, from
     * 2130969275 to 2130970287.
     */
    public static int attrIdUpA = 2130969275;
    public static int attrIdUpB = 2130969277;
    public static int attrIdUpC = 2130969316;
    public static int attrIdUpD = 2130969358;
    public static int attrIdUpE = 2130969466;
    public static int attrIdUpF = 2130969467;
    public static int attrIdUpG = 2130969617;
    public static int attrIdUpH = 2130969680;
    public static int attrIdUpI = 2130969681;
    public static int attrIdUpJ = 2130969694;
    public static int attrIdUpK = 2130969700;
    public static int attrIdUpL = 2130969702;
    public static int attrIdUpM = 2130969705;
    public static int attrIdUpN = 2130969710;
    public static int attrIdUpO = 2130969712;
    public static int attrIdUpP = 2130969715;
    public static int attrIdUpQ = 2130969716;
    public static int attrIdUpR = 2130969775;
    public static int attrIdUpS = 2130969778;
    public static int attrIdUpT = 2130969779;
    public static int attrIdUpU = 2130969781;
    public static int attrIdUpV = 2130969782;
    public static int attrIdUpW = 2130969783;
    public static int attrIdUpX = 2130969784;
    public static int attrIdUpY = 2130969785;
    public static int attrIdUpZ = 2130969789;
    /**
     * UpA0 (2130970181) jumps 392 above UpZ (2130969789) because the LowA0 to LowZ0 values fill
     * that gap.
     */
    public static int attrIdUpA0 = 2130970181;
    public static int attrIdUpB0 = 2130970194;
    public static int attrIdUpC0 = 2130970212;
    public static int attrIdUpD0 = 2130970231;
    public static int attrIdUpE0 = 2130970281;
    public static int attrIdUpF0 = 2130970287;
    /**
     * The Low group's 52 values also rise with name order. As initialized, the groups interleave
     * without overlap: LowZ (2130969274) sits one below UpA (2130969275).
     */
    public static int attrIdLowA = 2130968634;
    public static int attrIdLowB = 2130968645;
    public static int attrIdLowC = 2130968675;
    public static int attrIdLowD = 2130968719;
    public static int attrIdLowE = 2130968721;
    public static int attrIdLowF = 2130968722;
    public static int attrIdLowG = 2130968723;
    public static int attrIdLowH = 2130968724;
    public static int attrIdLowI = 2130968978;
    public static int attrIdLowJ = 2130968996;
    public static int attrIdLowK = 2130969011;
    public static int attrIdLowL = 2130969015;
    public static int attrIdLowM = 2130969045;
    public static int attrIdLowN = 2130969051;
    public static int attrIdLowO = 2130969052;
    public static int attrIdLowP = 2130969054;
    public static int attrIdLowQ = 2130969056;
    public static int attrIdLowR = 2130969070;
    public static int attrIdLowS = 2130969072;
    public static int attrIdLowT = 2130969079;
    public static int attrIdLowU = 2130969086;
    public static int attrIdLowV = 2130969093;
    public static int attrIdLowW = 2130969095;
    public static int attrIdLowX = 2130969271;
    public static int attrIdLowY = 2130969273;
    public static int attrIdLowZ = 2130969274;
    /**
     * LowA0 (2130969790) is one above UpZ and LowZ0 (2130970163) ends below UpA0 (2130970181). By
     * value the order is LowA–Z, UpA–Z, LowA0–Z0, UpA0–F0, so all 84 starting values differ.
     */
    public static int attrIdLowA0 = 2130969790;
    public static int attrIdLowB0 = 2130969791;
    public static int attrIdLowC0 = 2130969793;
    public static int attrIdLowD0 = 2130969794;
    public static int attrIdLowE0 = 2130969796;
    public static int attrIdLowF0 = 2130969797;
    public static int attrIdLowG0 = 2130969880;
    public static int attrIdLowH0 = 2130969881;
    public static int attrIdLowI0 = 2130969884;
    public static int attrIdLowJ0 = 2130969950;
    public static int attrIdLowK0 = 2130970054;
    public static int attrIdLowL0 = 2130970055;
    public static int attrIdLowM0 = 2130970056;
    public static int attrIdLowN0 = 2130970057;
    public static int attrIdLowO0 = 2130970088;
    public static int attrIdLowP0 = 2130970089;
    public static int attrIdLowQ0 = 2130970090;
    public static int attrIdLowR0 = 2130970091;
    public static int attrIdLowS0 = 2130970092;
    public static int attrIdLowT0 = 2130970093;
    public static int attrIdLowU0 = 2130970094;
    public static int attrIdLowV0 = 2130970095;
    public static int attrIdLowW0 = 2130970121;
    public static int attrIdLowX0 = 2130970131;
    public static int attrIdLowY0 = 2130970148;
    /**
     * Class initialization makes the starting values visible to every thread. The fields are not
     * volatile, so a later reassignment needs outside synchronization before other threads are
     * guaranteed to see it.
     */
    public static int attrIdLowZ0 = 2130970163;
}
