package policy

import com.valdevio.dallalia.shared.model.policy.PolicyAgreementType
import com.valdevio.dallalia.shared.model.policy.PolicyTermsEntity
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity

/**
 * The user's policy agreements, the latest terms of a policy and the easy-verification setting
 * (eg.UserAgreementRepositoryImpl implements it over UserAgreementApi).
 */
interface PolicyRepository {
    suspend fun fetchPolicyStatus(): List<UserAgreementEntity.Response>
    suspend fun fetchAgreement(type: PolicyAgreementType): PolicyTermsEntity.Response
    suspend fun fetchEasyVerifyUse(): Boolean
    suspend fun submitRequest(request: UserAgreementEntity.Request): Result<Unit>
    suspend fun easyVerify(request: UserAgreementEntity.EasyVerifyRequest): Result<Unit>
}
