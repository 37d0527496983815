/*
 * Adapts InsuranceApi to InsuranceDataSource by calling one API method for each data-source method
 * and turning the remote response into a data-layer model. Requests that carry data-layer objects
 * are first converted with the imported to...Request extension functions. Every response then
 * passes through Single.map with one of the private mapper objects below. The only field is the
 * API, so nothing is cached or kept between calls.
 */
package app.auth.repository

import app.datasource.InsuranceDataSource
import app.insurance.mapper.mapBankPage
import app.insurance.mapper.mapInsuranceItemPage
import app.insurance.mapper.mapInsuranceListItemPage
import app.insurance.mapper.toAccountValidateData
import app.insurance.mapper.toAccountValidateRequest
import app.insurance.mapper.toClaimData
import app.insurance.mapper.toInsuranceCheckRequest
import app.insurance.mapper.toInsuranceCompanyData
import app.insurance.mapper.toInsuranceResultData
import app.insurance.mapper.toInsuranceValidateData
import app.insurance.mapper.toRemoteRequest
import app.remote.api.InsuranceApi
import com.valdevio.dallalia.data.model.insurance.AccountValidateData
import com.valdevio.dallalia.data.model.insurance.BankData
import com.valdevio.dallalia.data.model.insurance.InsuranceItem
import com.valdevio.dallalia.data.model.insurance.InsuranceListItemData
import com.valdevio.dallalia.remote.network.model.response.insurance.BankResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceItemResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceListItemResponse
import com.valdevio.dallalia.data.model.insurance.ClaimData
import com.valdevio.dallalia.data.model.insurance.InsuranceCheckRequestData
import com.valdevio.dallalia.data.model.insurance.InsuranceCompanyData
import com.valdevio.dallalia.data.model.insurance.InsuranceResultData
import com.valdevio.dallalia.data.model.insurance.InsuranceValidateData
import com.valdevio.dallalia.remote.network.model.insurance.ClaimRemote
import com.valdevio.dallalia.remote.network.model.response.insurance.AccountValidateResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceCompanyResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceResultResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceValidateResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class InsuranceRepository(
  private val insuranceService: InsuranceApi
) : InsuranceDataSource {

  /**
   * getInsurances reads from the API's getBanks call, and BaseResultMapper maps the bank result
   * wrapped in ResultEntity. An error from the API Single passes through map unchanged.
   */
  override fun getInsurances(): Single<ResultEntity<BankData>> {
    return insuranceService.getBanks().map(BaseResultMapper)
  }

  override fun getInsuranceResult(
    insuranceId: String,
    userDi: String
  ): Single<InsuranceResultData> {
    // Both IDs go to the API in this order, and InsuranceResultMapper turns the single response
    // into InsuranceResultData.
    return insuranceService.getInsurance(insuranceId, userDi)
      .map(InsuranceResultMapper)
  }

  override fun getInsuranceStatus(): Single<ResultEntity<InsuranceItem.Data>> {
    // The status data comes from getInsuranceCompanies and is converted inside its ResultEntity by
    // StatusResultMapper.
    return insuranceService.getInsuranceCompanies().map(StatusResultMapper)
  }

  override fun registerInsurance(
    userDi: String,
    name: String?,
    number: String?,
    type: String?,
    period: Int
  ): Single<ResultEntity<InsuranceListItemData>> {
    // The five arguments go to the API's getInsurances call in the same order, with the nullable
    // ones passed as given. ResultMapper converts the returned ResultEntity of list items.
    return insuranceService.getInsurances(userDi, name, number, type, period)
      .map(ResultMapper)
  }

  override fun getInsuranceCompany(insuranceCompanyId: String): Single<InsuranceCompanyData> {
    return insuranceService.getInsuranceCompany(insuranceCompanyId).map(InsuranceCompanyMapper)
  }

  override fun validateAccount(request: AccountValidateData.Request): Single<AccountValidateData.Response> {
    // The request is converted before the API call is made. If toAccountValidateRequest throws,
    // the exception surfaces here when validateAccount is called, not as an error of the returned
    // Single.
    return insuranceService.checkBankAccount(request.toAccountValidateRequest()).map(AccountValidateMapper)
  }

  override fun submitClaim(request: ClaimData.Request): Single<ClaimData.Response> {
    // The claim goes through createInsurance after toRemoteRequest, and ClaimMapper converts the
    // response.
    return insuranceService.createInsurance(request.toRemoteRequest()).map(ClaimMapper)
  }

  override fun validateInsurance(body: InsuranceCheckRequestData): Single<InsuranceValidateData> {
    // The check body is likewise converted eagerly, and InsuranceValidateMapper then maps the
    // result.
    return insuranceService.checkInsuranceContracts(body.toInsuranceCheckRequest()).map(InsuranceValidateMapper)
  }


  /**
   * Each mapper is a stateless object implementing RxJava's Function, so one instance is shared by
   * every call. If its conversion throws, map reports the exception as the Single's error.
   */
  private object ResultMapper : Function<ResultEntity<InsuranceListItemResponse>, ResultEntity<InsuranceListItemData>> {
    override fun apply(t: ResultEntity<InsuranceListItemResponse>): ResultEntity<InsuranceListItemData> = t.mapInsuranceListItemPage()
  }

  private object StatusResultMapper : Function<ResultEntity<InsuranceItemResponse>, ResultEntity<InsuranceItem.Data>> {
    override fun apply(t: ResultEntity<InsuranceItemResponse>): ResultEntity<InsuranceItem.Data> = t.mapInsuranceItemPage()
  }

  private object BaseResultMapper : Function<ResultEntity<BankResponse>, ResultEntity<BankData>> {
    override fun apply(t: ResultEntity<BankResponse>): ResultEntity<BankData> = t.mapBankPage()
  }

  private object InsuranceResultMapper : Function<InsuranceResultResponse, InsuranceResultData> {
    override fun apply(t: InsuranceResultResponse): InsuranceResultData = t.toInsuranceResultData()
  }

  private object InsuranceCompanyMapper : Function<InsuranceCompanyResponse, InsuranceCompanyData> {
    override fun apply(t: InsuranceCompanyResponse): InsuranceCompanyData = t.toInsuranceCompanyData()
  }

  private object AccountValidateMapper : Function<AccountValidateResponse, AccountValidateData.Response> {
    override fun apply(t: AccountValidateResponse): AccountValidateData.Response = t.toAccountValidateData()
  }

  private object InsuranceValidateMapper : Function<InsuranceValidateResponse, InsuranceValidateData> {
    override fun apply(t: InsuranceValidateResponse): InsuranceValidateData = t.toInsuranceValidateData()
  }

  private object ClaimMapper : Function<ClaimRemote.Response, ClaimData.Response> {
    override fun apply(t: ClaimRemote.Response): ClaimData.Response = t.toClaimData()
  }
}
