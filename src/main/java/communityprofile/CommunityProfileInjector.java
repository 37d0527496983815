/*
 * Declares the call that injects a CommunityProfileModifyActivity, which
 * BaseCommunityProfileActivity.inject makes on its component.
 */
package communityprofile;

import com.valdevio.dallalia.feature.community.profile.CommunityProfileModifyActivity;

public interface CommunityProfileInjector {
    void injectCommunityProfileModify(CommunityProfileModifyActivity communityProfileModifyActivity);
}
