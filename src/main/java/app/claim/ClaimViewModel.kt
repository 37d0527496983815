/*
 * Submits an insurance claim: requestClaim waits for the encoded SSN Single, builds a
 * ClaimEntity.Request from it and the caller's fields, and posts it through PostClaimUseCase. The
 * chain runs through ioToMainSingle. The loading indicator is shown first and hidden when the
 * chain terminates, and errors go to showError. A successful response is passed to
 * successListener, which writes it into a private MutableLiveData. Observers can only read that
 * data as LiveData, through liveDataProvider. The subscription is added to the disposables
 * inherited from MessageViewModel.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity
import com.valdevio.dallalia.domain.usecase.insurance.PostClaimUseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

class ClaimViewModel(
    private val postClaimUseCase: PostClaimUseCase,
) : MessageViewModel() {

    private val liveData = MutableLiveData<ClaimEntity.Response>()

    interface LiveDataProvider {
        fun getLiveData(): LiveData<ClaimEntity.Response>
    }

    val liveDataProvider: LiveDataProvider = object : LiveDataProvider {
        override fun getLiveData(): LiveData<ClaimEntity.Response> {
            return liveData
        }
    }

    interface ClaimSuccessListener {
        fun onSuccess(claimResponse: ClaimEntity.Response)
    }

    /**
     * This is a public field, so other code can also push a response into the same LiveData
     * without making a network call.
     */
    val successListener: ClaimSuccessListener = object : ClaimSuccessListener {
        override fun onSuccess(claimResponse: ClaimEntity.Response) {
            liveData.value = claimResponse
        }
    }

    fun requestClaim(
        userDi: String,
        receptionIds: List<String>,
        insuranceCompanyId: String,
        insuranceCompanyNm: String?,
        insurantName: String,
        ssn: Single<InsuranceVerifyViewModel.KmsEncode>,
        phone: String,
        birthDate: String,
        accidentDate: String,
        accidentAddress: String?,
        accidentDetail: String?,
        accidentTypeCd: String?,
        accidentKindCd: String?,
        accountInfo: AccountValidateEntity.Response?,
    ) {
        showLoading()
        // The claim request is built inside flatMap, so it is created only after the SSN Single
        // emits. If that Single fails, the use case is never called and the error reaches
        // showError.
        val request = ssn.flatMap {
            postClaimUseCase.invoke(
                ClaimEntity.Request(
                    userDi,
                    receptionIds,
                    insuranceCompanyId,
                    insuranceCompanyNm,
                    insurantName,
                    it.data ?: "",
                    phone,
                    birthDate,
                    accidentDate,
                    accidentAddress,
                    accidentDetail,
                    accidentTypeCd,
                    accidentKindCd,
                    accountInfo
                )
            )
        }

        request.ioToMainSingle()
            .doAfterTerminate { hideLoading() }
            .subscribe(
                {
                    hideLoading()
                    successListener.onSuccess(it)
                },
                { showError(it) }
            ).addTo(disposables)
    }

}
