/*
 * Declares the community backend calls for feeds, posts, comments, notices, tags, users, images
 * and profile updates. Every method takes a Kotlin Continuation last and returns Object, the
 * coroutine calling form in which the result comes back directly or through that continuation.
 */
package community.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity;
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity;
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity;

public interface CommunityApi {
    public abstract Object createPost(CommunityFeedEntity.PostRequest request, Continuation continuation);

    /**
     * The delete, detail, like and report calls identify their target by a string id alone. The
     * other calls take a request entity or no arguments.
     */
    public abstract Object deleteComment(String commentId, Continuation continuation);

    public abstract Object deletePost(String postId, Continuation continuation);

    public abstract Object getCommunityFeeds(Continuation continuation);

    public abstract Object getCommunityNotices(Continuation continuation);

    public abstract Object getCommunityTags(Continuation continuation);

    public abstract Object getCommunityUsers(Continuation continuation);

    /**
     * getFeeds takes a GetRequest, while getCommunityFeeds takes no arguments.
     */
    public abstract Object getFeeds(CommunityFeedEntity.GetRequest request, Continuation continuation);

    public abstract Object getImage(CommunityImageEntity.Request request, Continuation continuation);

    public abstract Object getMyPosts(Continuation continuation);

    public abstract Object getPostDetail(String postId, Continuation continuation);

    public abstract Object likePost(String postId, Continuation continuation);

    public abstract Object reportPost(String postId, Continuation continuation);

    public abstract Object updatePost(CommunityFeedEntity.PutRequest request, Continuation continuation);

    public abstract Object updateUserProfile(CommunityUserProfileEntity.Request request, Continuation continuation);

}
