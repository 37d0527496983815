/*
 * Turns data-layer insurance models into network models: an account validation request, an earlier
 * validation result to be embedded in other requests, and an insurance check request. Each
 * function copies fields one to one, with no defaults or checks.
 */
package app.insurance.mapper

import com.valdevio.dallalia.data.model.insurance.AccountValidateData
import com.valdevio.dallalia.data.model.insurance.InsuranceCheckRequestData
import com.valdevio.dallalia.remote.network.model.request.insurance.AccountValidateRequest
import com.valdevio.dallalia.remote.network.model.request.insurance.InsuranceCheckRequest
import com.valdevio.dallalia.remote.network.model.response.insurance.AccountValidateResponse

/**
 * The request carries no timestamp or signature; those only appear in the validated result below.
 */
fun AccountValidateData.Request.toAccountValidateRequest(): AccountValidateRequest {
    return AccountValidateRequest(
        userDi = userDi,
        bank = bank,
        bankCode = bankCode,
        number = number,
        holder = holder,
        birthDate = birthDate
    )
}

/**
 * Used by the claim request mapper, so a validated account is sent back with the same six fields
 * it was returned with.
 */
fun AccountValidateData.Response.toAccountValidateResponse(): AccountValidateResponse {
    return AccountValidateResponse(
        bank = bank,
        bankCode = bankCode,
        number = number,
        holder = holder,
        timestamp = timestamp,
        signature = signature
    )
}

/**
 * Only the four fields needed for the check are carried over.
 */
fun InsuranceCheckRequestData.toInsuranceCheckRequest(): InsuranceCheckRequest {
    return InsuranceCheckRequest(
        userDi = userDi,
        accidentDate = accidentDate,
        insuranceCompanyId = insuranceCompanyId,
        ssn = ssn,
    )
}
