package insurance.repository

import app.datasource.InsuranceDataSource
import app.mapper4.AccountValidateMapper
import app.mapper4.ClaimMapper
import app.mapper4.ClaimRequestMapper
import app.mapper4.InsuranceMapper
import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCheckRequestEntity

/**
 * Holds no state: every call goes straight to the data source and converts its result with a
 * mapper, so nothing is cached or retried here.
 */
class InsuranceRepositoryImpl(
    private val dataSource: InsuranceDataSource,
) : InsuranceApi {
    override fun getInsuranceList() = dataSource.getInsuranceList().map { InsuranceMapper.toBankResultEntity(it) }
    override fun getInsuranceQuote(insuranceId: String, userDi: String) = dataSource.getInsuranceQuote(insuranceId, userDi).map { InsuranceMapper.toInsuranceResultEntity(it) }
    override fun getInsuranceCompanies() = dataSource.getInsuranceCompanies().map { InsuranceMapper.toInsuranceItemResultEntity(it) }
    /**
     * Null vehicle fields and any period value pass through unchecked.
     */
    override fun calculateInsuranceQuote(
        userDi: String,
        vehicleType: String?,
        vehicleYear: String?,
        vehicleModel: String?,
        period: Int,
    ) = dataSource.calculateInsuranceQuote(userDi, vehicleType, vehicleYear, vehicleModel, period).map { InsuranceMapper.toInsuranceListItemResultEntity(it) }
    override fun getInsuranceClaims(insuranceCompanyId: String) = dataSource.getInsuranceClaims(insuranceCompanyId).map { InsuranceMapper.toInsuranceCompanyEntity(it) }
    /**
     * The domain request is converted to the data-layer shape before the call and the result
     * converted back, so the data source never receives domain entities.
     */
    override fun submitClaim(request: ClaimEntity.Request) = dataSource.submitClaim(ClaimRequestMapper.toClaimData(request)).map { ClaimMapper.toClaimEntity(it) }
    override fun validateInsuranceAccount(request: AccountValidateEntity.Request) = dataSource.validateInsuranceAccount(AccountValidateMapper.toAccountValidateData(request)).map { InsuranceMapper.toAccountValidateEntity(it) }
    override fun checkInsurance(body: InsuranceCheckRequestEntity) = dataSource.checkInsurance(AccountValidateMapper.toInsuranceCheckRequestData(body)).map { InsuranceMapper.toInsuranceValidateEntity(it) }
}
