package app.mapper.login

import com.valdevio.dallalia.data.model.setting.AgreementPolicyData
import com.valdevio.dallalia.remote.network.model.request.login.LoginAgreementRequest
import com.valdevio.dallalia.remote.network.model.request.login.LoginPolicyRequest
import com.valdevio.dallalia.remote.network.model.request.login.PolicyOption

/**
 * Copies every policy field one to one; options stay null when the data has none.
 */
fun AgreementPolicyData.toLoginAgreementRequest(): LoginAgreementRequest = LoginAgreementRequest(
    policy = policy.map { body ->
        LoginPolicyRequest(
            policyId = body.policyId,
            isAgreement = body.isAgreement,
            options = body.options?.map { PolicyOption(field = it.field, value = it.value) }
        )
    }
)
