/*
 * Serves FamilyApi by handing each call to the injected remote FamilyService, with the service as
 * its only state. Methods come in three styles. Plain suspend methods return the service result
 * directly, so exceptions reach the caller. RxJava Completable and Single values pass through
 * unchanged. The rest run the service call inside runCatchingSuspend and return a Result<Unit>.
 */
package app.family.repository

import app.coroutine.runCatchingSuspend
import app.family2.FamilyApi
import app.remote.api.FamilyApi as FamilyService
import com.valdevio.dallalia.data.model.document.DocumentRelationBodyData
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.RequestEntity
import com.valdevio.dallalia.shared.model.family.FamilyInfoEntity
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import document.mapper3.toDocumentRelationRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class FamilyRepository(
    private val familyService: FamilyService
) : FamilyApi {

    /**
     * The interface name and the service name differ here: family members are read through the
     * service's getFamilyInfo call.
     */
    override suspend fun getFamilyMembers(): FamilyInfoEntity.Response {
        return familyService.getFamilyInfo()
    }

    /**
     * The Completable is returned unsubscribed, so no request happens until the caller subscribes.
     */
    override fun requestEdc(
        familyId: String,
        body: FamilyEdcRequest
    ): Completable = familyService.updateFamilyEdc(familyId, body)

    /**
     * Share families are read through the service's getPartnerCode call and returned as is.
     */
    override suspend fun getShareFamilies(): ShareFamilyEntity.Response {
        return familyService.getPartnerCode()
    }

    /**
     * The Single keeps its unknown element type from the service, and no request starts until the
     * caller subscribes.
     */
    override fun addFamilyMember(body: FamilyMemberEntity.Request.Body): Single<*> =
        familyService.addFamilyMember(body)

    /**
     * The disconnect call runs inside runCatchingSuspend, and the caller receives its outcome as a
     * Result<Unit> instead of a thrown exception.
     */
    override suspend fun disconnectShareFamily(
        request: ShareFamilyEntity.DisconnectRequest
    ): Result<Unit> = runCatchingSuspend {
        familyService.disconnectFamily(request) }

    override suspend fun shareFamily(
        request: ShareFamilyEntity.Request
    ): Result<Unit> = runCatchingSuspend {
        familyService.createFamilyShare(request)
    }

    /**
     * The whole list goes in one bulk request wrapped in RequestEntity.
     */
    override suspend fun updateFamilyMembers(
        familyMembers: List<*>
    ): NonPagingResultEntity<FamilyMemberEntity.Response> = familyService
        .bulkSaveFamilyMembers(RequestEntity(familyMembers.map { it as FamilyMemberEntity.Request.Body }))

    override suspend fun attachDocumentRelation(
        body: DocumentRelationBodyData
    ): Result<Unit> = runCatchingSuspend {
        familyService.updateFamilyType(body.toDocumentRelationRequest())
    }

    /**
     * All three filters are nullable and go to the service unchanged, so any null handling belongs
     * to the service.
     */
    override suspend fun searchFamilyMembers(
        str: String?,
        orderId: Int?,
        isSelf: Boolean?
    ): NonPagingResultEntity<FamilyMemberEntity.Response> =
        familyService.getFamilyMembers(str, orderId, isSelf)

    /**
     * The member id and body are passed straight through, and the outcome is wrapped as a
     * Result<Unit>.
     */
    override suspend fun updateFamilyMember(
        memberId: String,
        body: FamilyMemberEntity.Request.Body
    ): Result<Unit> = runCatchingSuspend {
        familyService.updateFamilyMember(memberId, body)
    }
}
