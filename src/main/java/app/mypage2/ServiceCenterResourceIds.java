/*
 * Holds eight public static, non-final int values that any code can reassign.
 */
package app.mypage2;

public abstract class ServiceCenterResourceIds {
    public static int serviceCenterStyleId = 0x7f120222;
    public static int serviceCenterStringId1 = 0x7f120624;
    public static int serviceCenterStringId2 = 0x7f120625;
    public static int serviceCenterStringId3 = 0x7f120626;
    public static int serviceCenterStringId4 = 0x7f120627;
    public static int serviceCenterStringId5 = 0x7f120628;
    /**
     * Taken from the generated R.string field rather than a literal, so it tracks that resource's
     * id.
     */
    public static int serviceCenterStringId6 = com.valdevio.dallalia.R.string.privacy_withdraw_title;
    public static int serviceCenterStringId7 = 0x7f12062a;
}
