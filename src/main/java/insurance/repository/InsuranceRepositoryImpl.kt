/*
 * Adapts InsuranceDataSource to the InsuranceApi interface. Each override forwards its arguments
 * to one data source call, then converts the returned value with a mapper extension through map.
 * Request objects are converted to data-layer types before the call. Each method reads only its
 * own arguments and the data source.
 */
package insurance.repository

import app.datasource.InsuranceDataSource
import app.mapper4.toAccountValidateData
import app.mapper4.toAccountValidateEntity
import app.mapper4.toBankResultEntity
import app.mapper4.toClaimData
import app.mapper4.toClaimEntity
import app.mapper4.toInsuranceCheckRequestData
import app.mapper4.toInsuranceCompanyEntity
import app.mapper4.toInsuranceItemResultEntity
import app.mapper4.toInsuranceListItemResultEntity
import app.mapper4.toInsuranceResultEntity
import app.mapper4.toInsuranceValidateEntity
import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCheckRequestEntity

/**
 * Holds no state besides the injected data source, so results are neither cached nor merged across
 * calls.
 */
class InsuranceRepositoryImpl(
    private val dataSource: InsuranceDataSource,
) : InsuranceApi {
    override fun getInsuranceList() = dataSource.getInsurances().map { it.toBankResultEntity() }
    override fun getInsuranceQuote(insuranceId: String, userDi: String) = dataSource.getInsuranceResult(insuranceId, userDi).map { it.toInsuranceResultEntity() }
    override fun getInsuranceCompanies() = dataSource.getInsuranceStatus().map { it.toInsuranceItemResultEntity() }
    /**
     * The nullable vehicle fields and period reach registerInsurance unchanged, with no defaulting
     * or validation here.
     */
    override fun calculateInsuranceQuote(
        userDi: String,
        vehicleType: String?,
        vehicleYear: String?,
        vehicleModel: String?,
        period: Int,
    ) = dataSource.registerInsurance(userDi, vehicleType, vehicleYear, vehicleModel, period).map { it.toInsuranceListItemResultEntity() }
    override fun getInsuranceClaims(insuranceCompanyId: String) = dataSource.getInsuranceCompany(insuranceCompanyId).map { it.toInsuranceCompanyEntity() }
    /**
     * Conversion into the data-layer request happens first, and only the data source's result
     * passes through the entity mapper.
     */
    override fun submitClaim(request: ClaimEntity.Request) = dataSource.submitClaim(request.toClaimData()).map { it.toClaimEntity() }
    override fun validateInsuranceAccount(request: AccountValidateEntity.Request) = dataSource.validateAccount(request.toAccountValidateData()).map { it.toAccountValidateEntity() }
    override fun checkInsurance(body: InsuranceCheckRequestEntity) = dataSource.validateInsurance(body.toInsuranceCheckRequestData()).map { it.toInsuranceValidateEntity() }
}
