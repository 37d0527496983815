/*
 * Implements PolicyAgreementRepository by forwarding each call to UserAgreementApi. The three
 * reads return the API result as is, so their errors reach the caller. The two writes are wrapped
 * in runCatchingSuspend instead.
 */
package eg

import app.coroutine.runCatchingSuspend
import app.remote.api.UserAgreementApi
import app.repository.PolicyAgreementRepository
import com.valdevio.dallalia.shared.model.policy.PolicyAgreementType
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity

class UserAgreementRepositoryImpl constructor(
    private val policyService: UserAgreementApi
) : PolicyAgreementRepository {

    override suspend fun fetchPolicyStatus() = policyService.getUserAgreements()

    override suspend fun fetchAgreement(type: PolicyAgreementType) = policyService.getLatestPolicy(type)

    /**
     * Only the use property of the easy-verification response is returned; the rest of the
     * response is dropped.
     */
    override suspend fun fetchEasyVerifyUse() = policyService.getEasyVerification().use

    override suspend fun submitRequest(request: UserAgreementEntity.Request) =
        runCatchingSuspend { policyService.postUserAgreement(request) }


    override suspend fun easyVerify(request: UserAgreementEntity.EasyVerifyRequest) =
        runCatchingSuspend { policyService.updateEasyVerification(request) }
}
