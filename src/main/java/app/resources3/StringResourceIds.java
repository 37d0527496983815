/*
 * Holds string resource IDs as mutable static ints. Eight are literal values, and four come from
 * the app's R.string class: the report title format, the report success title and message, and the
 * confirm label.
 */
package app.resources3;

public abstract class StringResourceIds {
    public static int stringId1 = 2131886629;
    public static int stringId2 = 2131886634;
    public static int stringId3 = 2131886686;
    public static int stringId4 = 2131886705;
    public static int stringId5 = 2131886706;
    public static int stringId6 = 2131886708;
    public static int stringId7 = 2131886709;
    public static int stringId8 = 2131886714;
    public static int reportTitleFormat = com.valdevio.dallalia.R.string.community_report_title_format;
    public static int reportSuccessTitle = com.valdevio.dallalia.R.string.community_report_success_title;
    public static int reportSuccessMessage = com.valdevio.dallalia.R.string.community_report_success_message;
    public static int confirm = com.valdevio.dallalia.R.string.confirm;
}
