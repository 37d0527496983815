/*
 * Declares a single image upload call that takes an UploadRequest and a Kotlin Continuation and
 * returns Object.
 */
package community.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.community.CommunityImageEntity;

public interface CommunityImageUploader {
    public abstract Object uploadImage(CommunityImageEntity.UploadRequest request, Continuation continuation);
}
