/*
 * Two static setters assign dependencies directly to public fields of a CommunitySearchActivity:
 * injectPresenter sets communityNavigation, and injectSearchRepository sets snackBarHandler, so
 * both fields must stay public.
 */
package app.injection.communitysearch;

import com.valdevio.dallalia.feature.community.search.CommunitySearchActivity;

import community.navigation.CommunityNavigation;

import app.core.SnackBarController;

public abstract class CommunitySearchFieldInjector {
    public static void injectPresenter(CommunitySearchActivity instance, CommunityNavigation communityNavigation) {
        instance.communityNavigation = communityNavigation;
    }

    public static void injectSearchRepository(CommunitySearchActivity instance, SnackBarController snackBarHandler) {
        instance.snackBarHandler = snackBarHandler;
    }
}
