/*
 * Declares family-member and family-sharing operations. It mixes RxJava return types, a
 * Completable for the EDC request and a Single for adding a member, with suspend-style methods
 * that take a Continuation last and return Object.
 */
package app.family2;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.data.model.document.DocumentRelationBodyData;
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest;
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity;
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface FamilyApi {
    /**
     * A Completable signals only completion or an error, never a value.
     */
    Completable requestEdc(String str, FamilyEdcRequest familyEdcRequest);

    /**
     * The Single is raw, so the type of the emitted value is not stated here and callers must cast
     * it.
     */
    Single addFamilyMember(FamilyMemberEntity.Request.Body body);

    Object disconnectShareFamily(ShareFamilyEntity.DisconnectRequest disconnectRequest, Continuation continuation);

    Object getFamilyMembers(Continuation continuation);

    Object getShareFamilies(Continuation continuation);

    Object attachDocumentRelation(DocumentRelationBodyData documentRelationBodyData, Continuation continuation);

    /**
     * Boxed Integer and Boolean parameters accept null, unlike the primitive types.
     */
    Object searchFamilyMembers(String str, Integer num, Boolean bool, Continuation continuation);

    Object shareFamily(ShareFamilyEntity.Request request, Continuation continuation);

    Object updateFamilyMember(String str, FamilyMemberEntity.Request.Body body, Continuation continuation);

    /**
     * The List is raw, so its element type is not checked at compile time.
     */
    Object updateFamilyMembers(List list, Continuation continuation);
}
