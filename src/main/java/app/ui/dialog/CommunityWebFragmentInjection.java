package app.ui.dialog;

import analytics.AnalyticsManager;

import com.valdevio.dallalia.feature.community.web.CommunityWebFragment;

public abstract class CommunityWebFragmentInjection {
    public static void injectWebClient(CommunityWebFragment communityWebFragment, AnalyticsManager analyticsManager) {
        // This is a plain field write from another package, so firebaseAnalyticsManager must stay public.
        communityWebFragment.firebaseAnalyticsManager = analyticsManager;
    }
}
