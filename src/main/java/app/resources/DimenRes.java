/*
 * Holds 100 public, non-final static int values under dimenIdUp and dimenIdLow names, read as
 * plain class fields with no methods. Being non-final, each read fetches the current value, no
 * field can be a switch case label, and any code may reassign them. Class initialization makes the
 * starting values visible to all threads; later writes get no such guarantee.
 */
package app.resources;

public abstract class DimenRes {

    /**
     * Up group A to Z: 26 values rising with name order from 2131165478 to 2131165863.
     */
    public static int dimenIdUpA = 2131165478;
    public static int dimenIdUpB = 2131165493;
    public static int dimenIdUpC = 2131165528;
    public static int dimenIdUpD = 2131165530;
    public static int dimenIdUpE = 2131165532;
    public static int dimenIdUpF = 2131165533;
    public static int dimenIdUpG = 2131165624;
    public static int dimenIdUpH = 2131165737;
    public static int dimenIdUpI = 2131165738;
    public static int dimenIdUpJ = 2131165756;
    public static int dimenIdUpK = 2131165758;
    public static int dimenIdUpL = 2131165767;
    public static int dimenIdUpM = 2131165768;
    public static int dimenIdUpN = 2131165771;
    public static int dimenIdUpO = 2131165774;
    public static int dimenIdUpP = 2131165842;
    public static int dimenIdUpQ = 2131165843;
    public static int dimenIdUpR = 2131165844;
    public static int dimenIdUpS = 2131165850;
    public static int dimenIdUpT = 2131165853;
    public static int dimenIdUpU = 2131165858;
    public static int dimenIdUpV = 2131165859;
    public static int dimenIdUpW = 2131165860;
    public static int dimenIdUpX = 2131165861;
    public static int dimenIdUpY = 2131165862;
    public static int dimenIdUpZ = 2131165863;
    /**
     * The Up group continues from A0 to V0 with 22 values, 2131166000 to 2131166067. The gap after
     * UpZ holds the LowA0 to LowZ0 values.
     */
    public static int dimenIdUpA0 = 2131166000;
    public static int dimenIdUpB0 = 2131166001;
    public static int dimenIdUpC0 = 2131166012;
    public static int dimenIdUpD0 = 2131166014;
    public static int dimenIdUpE0 = 2131166019;
    public static int dimenIdUpF0 = 2131166024;
    public static int dimenIdUpG0 = 2131166030;
    public static int dimenIdUpH0 = 2131166033;
    public static int dimenIdUpI0 = 2131166035;
    public static int dimenIdUpJ0 = 2131166039;
    public static int dimenIdUpK0 = 2131166040;
    public static int dimenIdUpL0 = 2131166041;
    public static int dimenIdUpM0 = 2131166042;
    public static int dimenIdUpN0 = 2131166043;
    public static int dimenIdUpO0 = 2131166044;
    public static int dimenIdUpP0 = 2131166046;
    public static int dimenIdUpQ0 = 2131166052;
    public static int dimenIdUpR0 = 2131166059;
    public static int dimenIdUpS0 = 2131166060;
    public static int dimenIdUpT0 = 2131166061;
    public static int dimenIdUpU0 = 2131166062;
    public static int dimenIdUpV0 = 2131166067;
    /**
     * Low group A to Z runs from 2131165385 to 2131165476, all below UpA (2131165478). None of
     * these fields uses 2131165477.
     */
    public static int dimenIdLowA = 2131165385;
    public static int dimenIdLowB = 2131165386;
    public static int dimenIdLowC = 2131165387;
    public static int dimenIdLowD = 2131165392;
    public static int dimenIdLowE = 2131165393;
    public static int dimenIdLowF = 2131165395;
    public static int dimenIdLowG = 2131165396;
    public static int dimenIdLowH = 2131165400;
    public static int dimenIdLowI = 2131165404;
    public static int dimenIdLowJ = 2131165405;
    public static int dimenIdLowK = 2131165410;
    public static int dimenIdLowL = 2131165416;
    public static int dimenIdLowM = 2131165425;
    public static int dimenIdLowN = 2131165426;
    public static int dimenIdLowO = 2131165429;
    public static int dimenIdLowP = 2131165431;
    public static int dimenIdLowQ = 2131165432;
    /**
     * Gaps inside a group are uneven: LowQ 2131165432 to LowR 2131165463 is 31. No field can be
     * computed from a neighbour by adding a fixed step.
     */
    public static int dimenIdLowR = 2131165463;
    public static int dimenIdLowS = 2131165464;
    public static int dimenIdLowT = 2131165465;
    public static int dimenIdLowU = 2131165466;
    public static int dimenIdLowV = 2131165467;
    public static int dimenIdLowW = 2131165468;
    public static int dimenIdLowX = 2131165469;
    public static int dimenIdLowY = 2131165472;
    public static int dimenIdLowZ = 2131165476;
    /**
     * LowA0 (2131165864) sits one above UpZ (2131165863), and LowZ0 (2131165999) sits one below
     * UpA0 (2131166000). By value the groups run LowA–Z, UpA–Z, LowA0–Z0, UpA0–V0.
     */
    public static int dimenIdLowA0 = 2131165864;
    public static int dimenIdLowB0 = 2131165865;
    public static int dimenIdLowC0 = 2131165866;
    public static int dimenIdLowD0 = 2131165867;
    public static int dimenIdLowE0 = 2131165871;
    public static int dimenIdLowF0 = 2131165872;
    public static int dimenIdLowG0 = 2131165880;
    public static int dimenIdLowH0 = 2131165881;
    public static int dimenIdLowI0 = 2131165883;
    public static int dimenIdLowJ0 = 2131165888;
    public static int dimenIdLowK0 = 2131165889;
    public static int dimenIdLowL0 = 2131165921;
    public static int dimenIdLowM0 = 2131165922;
    public static int dimenIdLowN0 = 2131165924;
    public static int dimenIdLowO0 = 2131165928;
    public static int dimenIdLowP0 = 2131165929;
    public static int dimenIdLowQ0 = 2131165930;
    public static int dimenIdLowR0 = 2131165942;
    public static int dimenIdLowS0 = 2131165943;
    public static int dimenIdLowT0 = 2131165944;
    public static int dimenIdLowU0 = 2131165945;
    public static int dimenIdLowV0 = 2131165946;
    public static int dimenIdLowW0 = 2131165968;
    public static int dimenIdLowX0 = 2131165970;
    public static int dimenIdLowY0 = 2131165988;
    /**
     * Every group rises with name order and the four ranges do not overlap, so all 100 values
     * differ as initialized. To keep them distinct, a new value has to be checked against both
     * name groups.
     */
    public static int dimenIdLowZ0 = 2131165999;

}
