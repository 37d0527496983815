/*
 * Declares community data operations covering posts, likes, reports, images, feeds, tags,
 * categories, notifications, profiles and user info. Most members have the Java shape of Kotlin
 * suspend functions: they take a Continuation and return an Object that is either the result or
 * the coroutine suspension marker. The two members without a Continuation, cacheCommunityUserInfo
 * and getCachedCommunityUserInfo, are plain synchronous calls whose names pair a store with a
 * read.
 */
package app.community4;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity;
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity;
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity;
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity;

public interface CommunityRepository {
    Object createPost(CommunityFeedEntity.PostRequest postRequest, Continuation cont);

    Object deleteImage(String str, Continuation cont);

    Object deletePost(String str, Continuation cont);

    void cacheCommunityUserInfo(CommunityUserInfoEntity.Response userInfo);

    Object getCommunityCategories(Continuation cont);

    Object getCommunityFeed(Continuation cont);

    Object getCommunityImages(Continuation cont);

    Object getCommunityTags(Continuation cont);

    Object getCommunityUserInfo(String str, Continuation cont);

    Object getMyProfile(Continuation cont);

    Object getNotifications(Continuation cont);

    Object getPost(String recordId, Continuation cont);

    Object getUnreadCount(Continuation cont);

    Object likePost(String str, Continuation cont);

    Object listCommunityFeeds(CommunityFeedEntity.GetRequest getRequest, Continuation cont);

    Object reportPost(String str, Continuation cont);

    Object unlikePost(String str, Continuation cont);

    Object updatePost(CommunityFeedEntity.PutRequest putRequest, Continuation cont);

    Object updateUserProfile(CommunityUserProfileEntity.Request request, Continuation cont);

    Object uploadCommunityImage(CommunityImageEntity.UploadRequest uploadRequest, Continuation cont);

    Object uploadImage(CommunityImageEntity.Request request, Continuation cont);

    CommunityUserInfoEntity.Response getCachedCommunityUserInfo();
}
