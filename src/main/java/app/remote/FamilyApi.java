/*
 * Declares family calls in two async styles. Most methods follow the Kotlin suspend convention:
 * they return the result or the suspension marker and resume through the continuation. Adding
 * members and the SMS steps use RxJava Single or Completable instead. Callers must bridge both
 * styles.
 */
package app.remote;

import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationCheckEntity;
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationEntity;
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity;
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest;
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity;
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 가족 관련 API
 * - 가족 구성원 관리, 공유 가족, 문서 연결, SMS 인증
 */
public interface FamilyApi {
    Completable updateFamilyEdc(String id, FamilyEdcRequest request);
    /**
     * The raw List leaves the element type unchecked at this layer.
     */
    Object deleteFamilyMembers(List members, Continuation continuation);
    Object disconnectShareFamily(ShareFamilyEntity.DisconnectRequest request, Continuation continuation);
    Object getFamilyInvitations(Continuation continuation);
    Object getFamilyList(Continuation continuation);
    Object getFamilyMember(String id, Continuation continuation);
    Object getFamilyMemberSummary(Continuation continuation);
    Object linkFamilyDocument(DocumentRelationBodyEntity body, Continuation continuation);
    Object modifyFamilyMember(String id, FamilyMemberEntity.Request.Body body, Continuation continuation);
    Object requestShareFamily(ShareFamilyEntity.Request request, Continuation continuation);
    /**
     * The Integer and Boolean parameters are boxed, so nulls can pass through this signature.
     */
    Object updateFamilyMemberStatus(String id, Integer number, Boolean flag, Continuation continuation);
    /**
     * The raw Single emits one untyped value, which callers must cast.
     */
    Single addFamilyMember(FamilyMemberEntity.Request.Body body);
    /**
     * Completion carries no value, only success or error.
     */
    Completable sendFamilySms(SmsCertificationEntity entity);
    Completable verifyFamilySms(SmsCertificationCheckEntity entity);
}
