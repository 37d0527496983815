package app.family2;

import Pp.d_2;

import com.valdevio.dallalia.data.model.document.DocumentRelationBodyData;
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest;
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity;
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * requestEdc and addFamilyMember return RxJava types. The other methods take a continuation last
 * and return Object.
 */
public interface FamilyApi {
    Completable requestEdc(String str, FamilyEdcRequest familyEdcRequest);

    Single addFamilyMember(FamilyMemberEntity.Request.Body body);

    Object disconnectShareFamily(ShareFamilyEntity.DisconnectRequest disconnectRequest, d_2 continuation);

    Object getFamilyMembers(d_2 continuation);

    Object getShareFamilies(d_2 continuation);

    Object attachDocumentRelation(DocumentRelationBodyData documentRelationBodyData, d_2 continuation);

    /**
     * Integer and Boolean are boxed, so callers may pass null for either.
     */
    Object searchFamilyMembers(String str, Integer num, Boolean bool, d_2 continuation);

    Object shareFamily(ShareFamilyEntity.Request request, d_2 continuation);

    Object updateFamilyMember(String str, FamilyMemberEntity.Request.Body body, d_2 continuation);

    Object updateFamilyMembers(List list, d_2 continuation);
}
