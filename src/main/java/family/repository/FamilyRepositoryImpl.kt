/*
 * Implements the family repository by forwarding each call to one of two remote APIs. User lookups
 * and SMS certification go to UserApi, while family membership, sharing, EDC and document links go
 * to FamilyApi. Most methods are suspend functions that return the API result as is.
 * addFamilyMember, the EDC update and both SMS calls return RxJava Single or Completable instead.
 * Entities are converted to data models only for the SMS and document calls; other bodies pass
 * through unchanged.
 */
package family.repository

import app.family2.FamilyApi
import app.sms.mapper.toCertificationData
import app.sms.mapper.toCheckData
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationCheckEntity
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationEntity
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import document.mapper2.toDocumentRelationBodyData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import remote.UserApi

class FamilyRepositoryImpl(
    private val remoteDataSource : UserApi,
    private val familyRemoteDataSource : FamilyApi,
) : repository.FamilyRepository {
    override suspend fun getFamilyMemberSummary() = remoteDataSource.getMyInfo()

    override suspend fun getFamilyList() = familyRemoteDataSource.getFamilyMembers()


    override suspend fun getFamilyInvitations(): ShareFamilyEntity.Response {
        // The API result is cast, not mapped, so a response of any other type throws
        // ClassCastException here.
        return familyRemoteDataSource.getShareFamilies() as ShareFamilyEntity.Response
    }

    override suspend fun getFamilyMember(id: String): Any? {
        return remoteDataSource.getUserInfo(id)
    }

    override suspend fun updateFamilyMemberStatus(
        memberId: String,
        status: Int?,
        isPrimary: Boolean?
    ): Any? {
        // Forwards memberId, status and isPrimary to searchFamilyMembers exactly as given, nulls
        // included.
        return familyRemoteDataSource.searchFamilyMembers(memberId, status, isPrimary)
    }

    override suspend fun requestShareFamily(body : ShareFamilyEntity.Request): Any? {
        return familyRemoteDataSource.shareFamily(body)
    }

    override suspend fun disconnectShareFamily(body : ShareFamilyEntity.DisconnectRequest): Any? {
        return familyRemoteDataSource.disconnectShareFamily(body)
    }

    override fun addFamilyMember(body: FamilyMemberEntity.Request.Body): Single<*> {
        return familyRemoteDataSource.addFamilyMember(body)
    }

    override suspend fun modifyFamilyMember(id: String, body: FamilyMemberEntity.Request.Body): Any? {
        return familyRemoteDataSource.updateFamilyMember(id, body)
    }

    override suspend fun deleteFamilyMembers(body: List<*>): Any? {
        // The whole list goes to updateFamilyMembers in a single call; no per-item handling
        // happens here.
        return familyRemoteDataSource.updateFamilyMembers(body)
    }

    override fun updateFamilyEdc(familyId: String, body: FamilyEdcRequest): Completable {
        return familyRemoteDataSource.requestEdc(familyId, body)

    }

    override fun verifyFamilySms(body : SmsCertificationCheckEntity): Completable {
        // The entity is converted with toCheckData, and the API's Completable is handed back to
        // the caller unchanged.
        return remoteDataSource.checkSmsCertification(
            body.toCheckData()
        )
    }

    override fun sendFamilySms(body : SmsCertificationEntity): Completable {
        return remoteDataSource.sendSmsCertification(
            body.toCertificationData()
        )
    }

    override suspend fun linkFamilyDocument(
        entity: DocumentRelationBodyEntity
    ): Any? {
        return familyRemoteDataSource.attachDocumentRelation(entity.toDocumentRelationBodyData())
    }
}
