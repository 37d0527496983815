/*
 * Static setters that write a CommunityNavigation and a SnackBarController into the matching
 * public fields of a CommunityNotificationActivity; neither setter checks for null.
 */
package community3;

import com.valdevio.dallalia.feature.community.notification.CommunityNotificationActivity;

import app.core.SnackBarController;
import community.navigation.CommunityNavigation;

public abstract class CommunityNotificationBindings {

    public static void setCommunityViewModelFactory(CommunityNotificationActivity activity,
                                                    CommunityNavigation communityNavigation) {
        activity.communityNavigation = communityNavigation;
    }

    public static void setCommunityPresenter(CommunityNotificationActivity activity,
                                             SnackBarController snackBarHandler) {
        activity.snackBarHandler = snackBarHandler;
    }
}
