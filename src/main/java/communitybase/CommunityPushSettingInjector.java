/*
 * Declares the one call that receives a CommunityPushSettingActivity to inject it.
 */
package communitybase;

import com.valdevio.dallalia.feature.misc.CommunityPushSettingActivity;

public interface CommunityPushSettingInjector {
    void injectCommunityPushSetting(CommunityPushSettingActivity communityPushSettingActivity);
}
