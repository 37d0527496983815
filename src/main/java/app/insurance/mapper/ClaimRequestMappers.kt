/*
 * Converts a data-layer claim request into the request model sent to the remote API, copying each
 * field by name.
 */
package app.insurance.mapper

import com.valdevio.dallalia.data.model.insurance.ClaimData
import com.valdevio.dallalia.remote.network.model.insurance.ClaimRemote

/**
 * The optional account goes through toAccountValidateResponse, so its timestamp and signature from
 * an earlier validation are sent unchanged; a null account stays null.
 */
fun ClaimData.Request.toRemoteRequest(): ClaimRemote.Request {
    return ClaimRemote.Request(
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
        account = account?.toAccountValidateResponse()
    )
}
