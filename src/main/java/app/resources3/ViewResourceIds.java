/*
 * Maps seventeen numbered static fields to view IDs from the app's R.id class. They cover buttons,
 * containers, cards, an ad container and the comment inputs.
 */
package app.resources3;

import com.valdevio.dallalia.R;

public abstract class ViewResourceIds {
    /**
     * The fields are not final, so any code can reassign them at run time, and readers see
     * whichever value was written last.
     */
    public static int viewId1 = R.id.next;
    public static int viewId2 = R.id.offline_page_snack;
    public static int viewId3 = R.id.write_post;
    public static int viewId4 = R.id.start_date;
    public static int viewId5 = R.id.admob_ad_container;
    public static int viewId6 = R.id.fbt_comment;
    public static int viewId7 = R.id.add_members_view;
    public static int viewId8 = R.id.cancel_button;
    public static int viewId9 = R.id.footer_rounded_container;
    public static int viewId10 = R.id.ready_view;
    public static int viewId11 = R.id.network_error_card;
    public static int viewId12 = R.id.modify_button;
    public static int viewId13 = R.id.submit_button;
    public static int viewId14 = R.id.details_card;
    public static int viewId15 = R.id.comment_edit_view;
    public static int viewId16 = R.id.send_button;
    public static int viewId17 = R.id.qooster_container;
}
