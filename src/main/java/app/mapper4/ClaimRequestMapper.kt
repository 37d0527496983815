/*
 * Builds the data-layer claim request from the domain claim request by copying every listed field
 * unchanged. Only the nested account is converted, using the response mapper from the account
 * validation mappers.
 */
package app.mapper4

import com.valdevio.dallalia.data.model.insurance.ClaimData
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity

/**
 * ✅ Entity.Request -> Data.Request
 */
fun ClaimEntity.Request.toClaimData(): ClaimData.Request {
    // A null account stays null because of the safe call.
    return ClaimData.Request(
        userDi = userDi,
        receptionIds = receptionIds,
        insuranceCompanyId = insuranceCompanyId,
        familyMemberId = familyMemberId,
        insurantName = insurantName,
        ssn = ssn,
        phone = phone,
        birthDate = birthDate,
        accidentDate = accidentDate,
        accidentType = accidentType,
        diagnosisName = diagnosisName,
        accidentSite = accidentSite,
        injuryType = injuryType,
        // AccountValidateEntity.Response -> AccountValidateData.Response 매핑
        account = account?.toAccountValidateResponseData()
    )
}
