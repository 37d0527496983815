/*
 * Stores a CommunityNavigation in a CommunityWebFragment's communityNavigation field. No data
 * binding takes place.
 */
package app.resources3;

import community.navigation.CommunityNavigation;

public abstract class BindingHelper {
    public static void setDataBinding(CommunityWebFragment communityWebFragment, CommunityNavigation communityNavigation) {
        communityWebFragment.communityNavigation = communityNavigation;
    }
}
