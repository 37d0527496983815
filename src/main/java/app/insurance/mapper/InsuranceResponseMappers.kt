/*
 * Converts network responses for banks, insurance companies, claim list entries, insurance items,
 * claim results and validation results into data-layer models. Single items map field by field,
 * and each list helper maps every element in order. The page helpers rebuild ResultEntity with
 * totalCount, skip and limit unchanged and only the items converted, so paging state passes
 * through untouched. Nested values go through mappers from other packages: agreements through
 * toAgreementDataList, and the result account through toAccountData.
 */
package app.insurance.mapper

import app.mapper5.toAccountData
import app.agreement.toAgreementDataList
import com.valdevio.dallalia.data.model.insurance.AccountValidateData
import com.valdevio.dallalia.data.model.insurance.BankData
import com.valdevio.dallalia.data.model.insurance.InsuranceCompanyData
import com.valdevio.dallalia.data.model.insurance.InsuranceItem
import com.valdevio.dallalia.data.model.insurance.InsuranceListItemData
import com.valdevio.dallalia.data.model.insurance.InsuranceResultData
import com.valdevio.dallalia.data.model.insurance.InsuranceValidateData
import com.valdevio.dallalia.remote.network.model.response.insurance.AccountValidateResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.BankResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceCompanyResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceItemResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceListItemResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceResultResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceValidateResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity

/**
 * Reverse of toAccountValidateResponse, so a validation result can round-trip between layers with
 * all six fields kept.
 */
fun AccountValidateResponse.toAccountValidateData(): AccountValidateData.Response {
    return AccountValidateData.Response(
        bank = bank,
        bankCode = bankCode,
        number = number,
        holder = holder,
        timestamp = timestamp,
        signature = signature
    )
}

fun BankResponse.toBankData(): BankData {
    return BankData(
        bank = bank,
        bankCode = bankCode
    )
}

fun List<BankResponse>.toBankDataList(): List<BankData> {
    return map { it.toBankData() }
}

/**
 * For example, a page with totalCount 37, skip 20, limit 10 and ten items comes out with the same
 * three numbers and ten BankData entries.
 */
fun ResultEntity<BankResponse>.mapBankPage(): ResultEntity<BankData> {
    return ResultEntity(
        totalCount = totalCount,
        skip = skip,
        limit = limit,
        items = items.toBankDataList()
    )
}

/**
 * Agreements use a safe call, so a missing list stays null rather than becoming empty.
 */
fun InsuranceCompanyResponse.toInsuranceCompanyData(): InsuranceCompanyData {
    return InsuranceCompanyData(
        _id = _id,
        icon = icon,
        name = name,
        agreements = agreements?.toAgreementDataList(),
        diagnosisName = diagnosisName,
        accidentType = accidentType,
        accidentSite = accidentSite,
        injuryType = injuryType
    )
}

fun InsuranceListItemResponse.toInsuranceListItemData(): InsuranceListItemData {
    return InsuranceListItemData(
        id = id,
        userId = userId,
        familyMemberId = familyMemberId,
        receptionIds = receptionIds,
        insuranceCompanyName = insuranceCompanyName,
        insuranceCompanyIcon = insuranceCompanyIcon,
        diagnosisName = diagnosisName,
        accidentSite = accidentSite,
        injuryType = injuryType,
        insuranceName = insuranceName,
        insurantName = insurantName,
        claimDate = claimDate,
        state = state,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}

/**
 * Same paging pass-through as mapBankPage, applied to claim list entries.
 */
fun ResultEntity<InsuranceListItemResponse>.mapInsuranceListItemPage(): ResultEntity<InsuranceListItemData> {
    return ResultEntity(
        totalCount = totalCount,
        skip = skip,
        limit = limit,
        items = items.toInsuranceListItemDataList()
    )
}

fun List<InsuranceListItemResponse>.toInsuranceListItemDataList(): List<InsuranceListItemData> {
    return map { it.toInsuranceListItemData() }
}

fun InsuranceItemResponse.toInsuranceItemData(): InsuranceItem.Data {
    return InsuranceItem.Data(
        `_id` = _id,
        name = name,
        icon = icon,
        available = available
    )
}

/**
 * Each reception keeps its id, dates, hospital title and patient amount.
 */
fun InsuranceResultResponse.ReceptionResponse.toReceptionsData(): InsuranceResultData.ReceptionsData {
    return InsuranceResultData.ReceptionsData(
        completeDate = completeDate,
        hospitalTitle = hospitalTitle,
        createdAt = createdAt,
        patientAmount = patientAmount,
        receptionId = receptionId
    )
}

fun List<InsuranceResultResponse.ReceptionResponse>.toReceptionsDataList(): List<InsuranceResultData.ReceptionsData> {
    return map { it.toReceptionsData() }
}

/**
 * Unlike agreements, account and receptions are mapped without a safe call, so both are non-null
 * in the response type; receptions keep their order.
 */
fun InsuranceResultResponse.toInsuranceResultData(): InsuranceResultData {
    return InsuranceResultData(
        id = id,
        name = name,
        birthDate = birthDate,
        errorMessage = errorMessage,
        insurantName = insurantName,
        insurantBirthDate = insurantBirthDate,
        phone = phone,
        account = account.toAccountData(),
        accidentType = accidentType,
        accidentDate = accidentDate,
        diagnosisName = diagnosisName,
        accidentSite = accidentSite,
        injuryType = injuryType,
        state = state,
        displayReceptionNumber = displayReceptionNumber,
        receptions = receptions.toReceptionsDataList()
    )
}

/**
 * Same paging pass-through, with items converted by toInsuranceItemDataList.
 */
fun ResultEntity<InsuranceItemResponse>.mapInsuranceItemPage(): ResultEntity<InsuranceItem.Data> {
    return ResultEntity(
        totalCount = totalCount,
        skip = skip,
        limit = limit,
        items = items.toInsuranceItemDataList()
    )
}

/**
 * Keeps the insurance name and the four bank account fields.
 */
fun InsuranceValidateResponse.toInsuranceValidateData(): InsuranceValidateData {
    return InsuranceValidateData(
        insuranceName = insuranceName,
        bank = bank,
        bankCode = bankCode,
        number = number,
        holder = holder
    )
}

fun List<InsuranceItemResponse>.toInsuranceItemDataList(): List<InsuranceItem.Data> {
    return map { it.toInsuranceItemData() }
}
