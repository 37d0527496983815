/*
 * Maps insurance agreement data models to domain entities, one entity per item.
 */
package insurance

import com.valdevio.dallalia.data.model.insurance.InsuranceAgreementData
import com.valdevio.dallalia.domain.entity.insurance.InsuranceAgreementEntity

fun InsuranceAgreementData.toEntity(): InsuranceAgreementEntity =
    InsuranceAgreementEntity(
        url,
        name
    )

fun List<InsuranceAgreementData>.toEntities(): List<InsuranceAgreementEntity> =
    this.map { it.toEntity() }
