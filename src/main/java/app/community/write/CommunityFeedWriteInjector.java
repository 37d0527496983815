package app.community.write;

import com.valdevio.dallalia.feature.community.write.CommunityFeedCreateActivity;
import com.valdevio.dallalia.feature.community.write.CommunityFeedUpdateActivity;

/**
 * The write screens' inject() casts their component to this interface, so that component must
 * implement it.
 */
public interface CommunityFeedWriteInjector {
    void injectCommunityFeedCreate(CommunityFeedCreateActivity communityFeedCreateActivity);

    void injectCommunityFeedUpdate(CommunityFeedUpdateActivity communityFeedUpdateActivity);
}
