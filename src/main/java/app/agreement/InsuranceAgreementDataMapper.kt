package app.agreement

import com.valdevio.dallalia.data.model.insurance.InsuranceAgreementData
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceAgreement

/**
 * An insurer's agreements as the server sends them, in the data layer's shape (url and name).
 */
fun List<InsuranceAgreement>.toAgreementDataList(): List<InsuranceAgreementData> =
    map { InsuranceAgreementData(url = it.url, name = it.name) }
