/*
 * Called once by CommunityNotificationActivityBase.inject on the component after casting it to
 * this type.
 */
package community3;

import com.valdevio.dallalia.feature.community.notification.CommunityNotificationActivity;

public interface CommunityNotificationInjector {
    void injectCommunityNotification(CommunityNotificationActivity communityNotificationActivity);
}
