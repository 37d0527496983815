/*
 * Holds integer resource ids in static fields so they can be looked up by name. Three fields copy
 * string ids from the app's generated R class, and the rest are literal numbers.
 */
package app.resources2;

public abstract class StyleIds {
    public static int rejectSheetTitle = com.valdevio.dallalia.R.string.infant_relation_reject_sheet_title;
    public static int resourceIdR = com.valdevio.dallalia.R.string.norlavex_method_sheet_description;
    public static int resourceIdS = com.valdevio.dallalia.R.string.norlavex_telecom_sheet_title;
    /**
     * None of these fields is final, so any code can reassign an id, and every later reader then
     * gets the new value.
     */
    public static int style7f1203ae = 2131887022;
    public static int style7f1203af = 2131887023;
    public static int style7f1203b0 = 2131887024;
    public static int style7f1203b1 = 2131887025;
    public static int style7f1203b2 = 2131887026;
    public static int style7f1203b3 = 2131887027;
    public static int style7f1203b4 = 2131887028;
    public static int style7f1203b5 = 2131887029;
    public static int style7f1203b6 = 2131887030;
    public static int style7f1203b7 = 2131887031;
    public static int style7f1203b8 = 2131887032;
    public static int style7f1203b9 = 2131887033;
    public static int style7f1203ba = 2131887034;
    public static int style7f1203bb = 2131887035;
    public static int style7f1203bc = 2131887036;
    public static int style7f1203bd = 2131887037;
    public static int style7f120647 = 2131887687;
    public static int style7f120648 = 2131887688;
    public static int style7f12064a = 2131887690;
}
