/*
 * Converts insurance data-layer models into domain entities for banks, claim list items, insurance
 * items, companies, claim results, validation results and account validation responses. Each paged
 * result goes through a ResultEntity wrapper, which copies totalCount, skip and limit and passes
 * the items to a list mapper. The list mapper converts each element with its single-item mapper.
 * Most mappers copy fields by name. The claim result mapper renames id to _id and converts its
 * nested account and receptions, and the company mapper converts its optional agreements.
 */
package app.mapper4

import account.mapper.toEntity
import com.valdevio.dallalia.data.model.insurance.AccountValidateData
import com.valdevio.dallalia.data.model.insurance.BankData
import com.valdevio.dallalia.data.model.insurance.InsuranceCompanyData
import com.valdevio.dallalia.data.model.insurance.InsuranceListItemData
import com.valdevio.dallalia.data.model.insurance.InsuranceResultData
import com.valdevio.dallalia.data.model.insurance.InsuranceValidateData
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.entity.insurance.BankEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCompanyEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceValidateEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import insurance.toEntities

/**
 * Copies back the same six fields that the entity-to-data response mapper in
 * AccountValidateMapper.kt writes.
 */
fun AccountValidateData.Response.toAccountValidateEntity(): AccountValidateEntity.Response {
    return AccountValidateEntity.Response(
        bank = this.bank,
        bankCode = this.bankCode,
        number = this.number,
        holder = this.holder,
        timestamp = this.timestamp,
        signature = this.signature
    )
}

/**
 * Paging metadata passes through untouched. For example, totalCount 42, skip 20 and limit 10 with
 * ten BankData items gives 42/20/10 and ten BankEntity items in the same order.
 */
fun ResultEntity<BankData>.toBankResultEntity(): ResultEntity<BankEntity> {
    return ResultEntity(
        totalCount = this.totalCount,
        skip = this.skip,
        limit = this.limit,
        items = this.items.toBankEntities()
    )
}

fun BankData.toBankEntity(): BankEntity {
    return BankEntity(
        bank = this.bank,
        bankCode = this.bankCode
    )
}

/**
 * map keeps both size and order, so an empty list gives an empty list.
 */
fun List<BankData>.toBankEntities(): List<BankEntity> {
    return this.map { it.toBankEntity() }
}

/**
 * Uses the same paging pass-through as the bank wrapper, converting the items with
 * toInsuranceListItemEntities.
 */
fun ResultEntity<InsuranceListItemData>.toInsuranceListItemResultEntity(): ResultEntity<InsuranceListItemEntity> {
    return ResultEntity(
        totalCount = this.totalCount,
        skip = this.skip,
        limit = this.limit,
        items = this.items.toInsuranceListItemEntities()
    )
}

/**
 * Copies all fifteen fields one-to-one, including receptionIds, state, createdAt and updatedAt.
 */
fun InsuranceListItemData.toInsuranceListItemEntity(): InsuranceListItemEntity {
    return InsuranceListItemEntity(
        id = this.id,
        userId = this.userId,
        familyMemberId = this.familyMemberId,
        receptionIds = this.receptionIds,
        insuranceCompanyName = this.insuranceCompanyName,
        insuranceCompanyIcon = this.insuranceCompanyIcon,
        diagnosisName = this.diagnosisName,
        accidentSite = this.accidentSite,
        injuryType = this.injuryType,
        insuranceName = this.insuranceName,
        insurantName = this.insurantName,
        claimDate = this.claimDate,
        state = this.state,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}

fun List<InsuranceListItemData>.toInsuranceListItemEntities(): List<InsuranceListItemEntity> {
    return this.map { it.toInsuranceListItemEntity() }
}

/**
 * The data-layer InsuranceItem is written fully qualified because the imported name InsuranceItem
 * refers to the domain type, whose nested Entity is the target.
 */
fun ResultEntity<com.valdevio.dallalia.data.model.insurance.InsuranceItem.Data>.toInsuranceItemResultEntity(): ResultEntity<InsuranceItem.Entity> {
    return ResultEntity(
        totalCount = this.totalCount,
        skip = this.skip,
        limit = this.limit,
        items = this.items.toInsuranceItemEntities()
    )
}

/**
 * The data _id is carried over to the entity.
 */
fun com.valdevio.dallalia.data.model.insurance.InsuranceItem.Data.toInsuranceItemEntity(): InsuranceItem.Entity {
    // name, icon and available are copied as well, so the entity mirrors all four data fields.
    return InsuranceItem.Entity(
        _id = _id,
        name = name,
        icon = icon,
        available = available
    )
}

/**
 * Only agreements is converted. The _id, icon, name, diagnosis, accident and injury fields are all
 * copied unchanged.
 */
fun InsuranceCompanyData.toInsuranceCompanyEntity(): InsuranceCompanyEntity {
    return InsuranceCompanyEntity(
        _id = _id,
        icon = icon,
        name = name,

        // Agreement가 null이 아니면 mapper의 확장함수를 사용하여 변환
        agreements = agreements?.toEntities(),

        diagnosisName = this.diagnosisName,
        accidentType = this.accidentType,
        accidentSite = this.accidentSite,
        injuryType = this.injuryType
    )
}

// [결과] Data -> Entity
fun InsuranceResultData.toInsuranceResultEntity(): InsuranceResultEntity {
    // The data's id goes into the entity's _id. Every other scalar field keeps its name, while
    // account and receptions are converted by their own mappers.
    return InsuranceResultEntity(
        _id = this.id,
        name = this.name,
        birthDate = this.birthDate,
        errorMessage = this.errorMessage,
        insurantName = this.insurantName,
        insurantBirthDate = this.insurantBirthDate,
        phone = this.phone,
        // 계좌 객체도 Entity로 변환
        account = this.account.toEntity(),
        accidentType = this.accidentType,
        accidentDate = this.accidentDate,
        diagnosisName = this.diagnosisName,
        accidentSite = this.accidentSite,
        injuryType = this.injuryType,
        state = this.state,
        displayReceptionNumber = this.displayReceptionNumber,
        receptions = this.receptions.toReceptionsEntities()
    )
}

/**
 * Copies the insurance name and the four bank-account fields unchanged.
 */
fun InsuranceValidateData.toInsuranceValidateEntity(): InsuranceValidateEntity {
    return InsuranceValidateEntity(
        insuranceName = this.insuranceName,
        bank = this.bank,
        bankCode = this.bankCode,
        number = this.number,
        holder = this.holder
    )
}

/**
 * Converts each reception in order using toReceptionsEntity, and the claim result mapper calls it
 * for its receptions list.
 */
fun List<InsuranceResultData.ReceptionsData>.toReceptionsEntities(): List<InsuranceResultEntity.ReceptionsEntity> {
    return this.map { it.toReceptionsEntity() }
}

/**
 * Copies all five reception fields unchanged, including patientAmount.
 */
fun InsuranceResultData.ReceptionsData.toReceptionsEntity(): InsuranceResultEntity.ReceptionsEntity {
    return InsuranceResultEntity.ReceptionsEntity(
        completeDate = this.completeDate,
        hospitalTitle = this.hospitalTitle,
        createdAt = this.createdAt,
        patientAmount = this.patientAmount,
        receptionId = this.receptionId
    )
}

// --- Helper Mappers ---
fun List<com.valdevio.dallalia.data.model.insurance.InsuranceItem.Data>.toInsuranceItemEntities(): List<InsuranceItem.Entity> {
    // Serves as the element mapper for the insurance item paging wrapper, keeping order and size.
    return this.map { it.toInsuranceItemEntity() }
}
