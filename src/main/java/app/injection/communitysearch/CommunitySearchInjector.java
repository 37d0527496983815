package app.injection.communitysearch;

import com.valdevio.dallalia.feature.community.search.CommunitySearchActivity;

/**
 * BaseCommunitySearchActivity casts the result of generatedComponent() to this type to inject itself.
 */
public interface CommunitySearchInjector {
    void injectCommunitySearchActivity(CommunitySearchActivity activity);
}
