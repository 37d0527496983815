/*
 * Converts account-validation and insurance-check domain entities into their data-layer models,
 * copying each field by name without changing any value. The request mapper and the response
 * mapper are independent: the request carries userDi and birthDate, while the response carries
 * timestamp and signature instead. The claim request mapper reuses the response mapper for its
 * nested account.
 */
package app.mapper4

import com.valdevio.dallalia.data.model.insurance.AccountValidateData
import com.valdevio.dallalia.data.model.insurance.InsuranceCheckRequestData
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCheckRequestEntity

/**
 * ✅ Entity.Request -> Data.Request
 */
fun AccountValidateEntity.Request.toAccountValidateData(): AccountValidateData.Request {
    return AccountValidateData.Request(
        userDi = userDi,
        bank = bank,
        bankCode = bankCode,
        number = number,
        holder = holder,
        birthDate = birthDate
    )
}

/**
 * ✅ Entity.Response -> Data.Response
 */
fun AccountValidateEntity.Response.toAccountValidateResponseData(): AccountValidateData.Response {
    return AccountValidateData.Response(
        bank = bank,
        bankCode = bankCode,
        number = number,
        holder = holder,
        timestamp = timestamp,
        signature = signature
    )
}

/**
 * ✅ Entity -> Data
 */
fun InsuranceCheckRequestEntity.toInsuranceCheckRequestData(): InsuranceCheckRequestData {
    return InsuranceCheckRequestData(
        userDi = userDi,
        accidentDate = accidentDate,
        insuranceCompanyId = insuranceCompanyId,
        ssn = ssn
    )
}
