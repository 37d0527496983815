/*
 * Declares the insurance operations as RxJava Singles over data-layer models: listing banks and
 * insurances, reading a result, status or company, registering an insurance, validating an account
 * or an insurance, and submitting a claim. Each Single delivers exactly one value or one error, so
 * callers subscribe once per request.
 */
package app.datasource

import com.valdevio.dallalia.data.model.insurance.AccountValidateData
import com.valdevio.dallalia.data.model.insurance.BankData
import com.valdevio.dallalia.data.model.insurance.ClaimData
import com.valdevio.dallalia.data.model.insurance.InsuranceCheckRequestData
import com.valdevio.dallalia.data.model.insurance.InsuranceCompanyData
import com.valdevio.dallalia.data.model.insurance.InsuranceItem
import com.valdevio.dallalia.data.model.insurance.InsuranceListItemData
import com.valdevio.dallalia.data.model.insurance.InsuranceResultData
import com.valdevio.dallalia.data.model.insurance.InsuranceValidateData
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single

/**
 * The insurance calls in data-layer models: implemented by app.auth.repository.InsuranceRepository
 * over the remote API, used by insurance.repository.InsuranceRepositoryImpl.
 */
interface InsuranceDataSource {
    /**
     * The list comes wrapped in ResultEntity, the same wrapper getInsuranceStatus uses for its
     * item data.
     */
    fun getInsurances(): Single<ResultEntity<BankData>>
    fun getInsuranceResult(insuranceId: String, userDi: String): Single<InsuranceResultData>
    fun getInsuranceStatus(): Single<ResultEntity<InsuranceItem.Data>>
    /**
     * userDi and period are required, while name, number and type may each be null.
     */
    fun registerInsurance(userDi: String, name: String?, number: String?, type: String?, period: Int): Single<ResultEntity<InsuranceListItemData>>
    fun getInsuranceCompany(insuranceCompanyId: String): Single<InsuranceCompanyData>
    fun validateAccount(request: AccountValidateData.Request): Single<AccountValidateData.Response>
    /**
     * Request and response are the paired ClaimData types, as with validateAccount's
     * AccountValidateData.
     */
    fun submitClaim(request: ClaimData.Request): Single<ClaimData.Response>
    fun validateInsurance(body: InsuranceCheckRequestData): Single<InsuranceValidateData>
}
