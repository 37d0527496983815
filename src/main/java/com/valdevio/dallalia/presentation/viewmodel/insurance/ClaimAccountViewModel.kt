/*
 * Gathers the claim payout account input (phone number, account type, bank, account number and
 * holder name) and derives from it the next missing step, published in `verifyType`. In `init`,
 * `verifyType` listens to all five holders and recomputes `accountVerifyType` whenever any of them
 * changes. `onVerify` checks the same step. A missing field shows its toast and sets `PENDING`. An
 * account type containing "직접" sends the account to the validation use case through
 * `verifyAccount`. Any other type passes at once. `reset` nulls every holder so the flow can start
 * over.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import extension.addSources
import extension.applySchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetAccountValidateUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.insurance.BankListItem
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AccountVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AccountVerifyType
import io.reactivex.rxkotlin.addTo
import base.BaseViewModel

class ClaimAccountViewModel(
    private val getAccountValidateUseCase: GetAccountValidateUseCase
) : BaseViewModel() {

    /**
     * Written only by `onRequest`, and no member shown here reads it.
     */
    private val accountRequest = MutableLiveData<AccountValidateEntity.Request>()

    val phoneNumber: MutableLiveData<String> =
        MutableLiveData<String>()
    private val selectedBank: MutableLiveData<BankListItem> =
        MutableLiveData<BankListItem>()
    val accountNumber: MutableLiveData<String> =
        MutableLiveData<String>()
    val holderName: MutableLiveData<String> =
        MutableLiveData<String>()
    /**
     * The user's account-type text, wrapped in `AccountType`; only whether it contains "직접"
     * changes the flow.
     */
    private val accountType: SingleEventLiveData<AccountType> =
        SingleEventLiveData<AccountType>()
    /**
     * Derived value; its only writers are the mediator sources added in `init` and `reset`.
     */
    private val verifyType: MediatorLiveData<AccountVerifyType> = MediatorLiveData<AccountVerifyType>()
    private val resultType: SingleEventLiveData<AccountVerifyResultType> =
        SingleEventLiveData<AccountVerifyResultType>()

    private val validateResponse =
        MutableLiveData<AccountValidateEntity.Response>()

    val actions: ClaimAccountActions = object: ClaimAccountActions {
        override fun onRequest(request: AccountValidateEntity.Request?) {
            accountRequest.value = request
        }

        override fun onBank(bankList: BankListItem?) {
            selectedBank.value = bankList
        }

        override fun onAccountType(data: String) {
            accountType.value = AccountType(data)
        }

        // The validation step is read fresh here rather than from `verifyType`, so the check is
        // correct even when nothing observes the mediator.
        override fun onVerify(userDi: String, birthDay: String) {
            val errorMessage = errorMessageFor(accountVerifyType)
            errorMessage?.let {
                showToast(it)
                resultType.value = AccountVerifyResultType.PENDING
            } ?: kotlin.run {
                // Only `AUTO_BANK` or `PASS` reach here. `PASS` implies the type contains "직접", so
                // it calls the server, while `AUTO_BANK` passes without a server call.
                if ((sources.getAccountType().value?.type?.contains("직접") == true)) {
                    verifyAccount(userDi, birthDay)
                } else {
                    resultType.value = AccountVerifyResultType.PASS
                }
            }
        }

        // `verifyType` is cleared last, after the fields it is derived from, so it ends as null
        // rather than as a recomputed step.
        override fun reset() {
            accountRequest.value = null
            selectedBank.value = null
            validateResponse.value = null
            holderName.value = null
            accountNumber.value = null
            phoneNumber.value = null
            accountType.value = null
            resultType.value = null
            verifyType.value = null
        }

        override fun onResponse(response: AccountValidateEntity.Response) {
            validateResponse.value = response
        }
    }

    val sources: ClaimAccountSources = object : ClaimAccountSources {
        override fun getAccountHolderName(): LiveData<String> = holderName
        override fun getAccountNumber(): LiveData<String> = accountNumber
        override fun getResultType(): LiveData<AccountVerifyResultType> = resultType
        override fun getAccountType(): LiveData<AccountType> = accountType
        override fun getBankList(): LiveData<BankListItem> = selectedBank
        override fun getValidateResponse(): LiveData<AccountValidateEntity.Response> = validateResponse
        override fun getVerifyType(): LiveData<AccountVerifyType> = verifyType
        override fun getPhoneNumber(): LiveData<String> = phoneNumber
    }

    interface ClaimAccountSources {
        fun getVerifyType(): LiveData<AccountVerifyType>
        fun getPhoneNumber(): LiveData<String>
        fun getAccountType(): LiveData<AccountType>
        fun getBankList(): LiveData<BankListItem>
        fun getAccountHolderName(): LiveData<String>
        fun getAccountNumber(): LiveData<String>
        fun getResultType(): LiveData<AccountVerifyResultType>
        fun getValidateResponse(): LiveData<AccountValidateEntity.Response>
    }

    interface ClaimAccountActions{
        fun onRequest(request: AccountValidateEntity.Request?)
        fun onBank(bankList: BankListItem?)
        fun onAccountType(data: String)
        fun onVerify(userDi: String, birthDay: String)
        fun onResponse(response: AccountValidateEntity.Response)
        fun reset()
    }

    /**
     * Kotlin runs initializers in declaration order. This block sits below `verifyType`, the five
     * holders and `sources`, which the lambda reads through `accountVerifyType`, so they already
     * exist.
     */
    init {
        verifyType.addSources(selectedBank, holderName, accountNumber, phoneNumber, accountType) {
            return@addSources accountVerifyType
        }
    }

    /**
     * The `when` tests fields in a fixed priority, and the first empty one decides the step. If
     * the phone number is empty, the result is `CONTRACT_NUMBER` even when everything else is
     * blank. If the phone number is set and the type is non-empty without "직접", the result is
     * `AUTO_BANK` even with no bank chosen. Only a direct type with bank, number and holder all
     * filled yields `PASS`.
     */
    private val accountVerifyType: AccountVerifyType
        get() {
            val isBankEmpty = sources.getBankList().value?.bank.isNullOrEmpty()
            val isAccountHolderNameEmpty = sources.getAccountHolderName().value.isNullOrEmpty()
            val isAccountNumberEmpty = sources.getAccountNumber().value.isNullOrEmpty()
            val isAccountPhoneNumberEmpty = sources.getPhoneNumber().value.isNullOrEmpty()

            val isDirectAccount =
                sources.getAccountType().value?.type?.contains("직접") == true
            // The empty-type test runs before `!isDirectAccount`, so a missing type gives
            // `ACCOUNT_TYPE` rather than `AUTO_BANK`, even though `isDirectAccount` is also false
            // then.
            val isAccountTypeEmpty = sources.getAccountType().value?.type.isNullOrEmpty()

            val nextPage = AccountVerifyType.run {
                when {
                    isAccountPhoneNumberEmpty -> CONTRACT_NUMBER
                    isAccountTypeEmpty -> ACCOUNT_TYPE
                    !isDirectAccount -> AUTO_BANK
                    isBankEmpty -> ACCOUNT_BANK
                    isAccountNumberEmpty -> ACCOUNT_NUMBER
                    isAccountHolderNameEmpty -> ACCOUNT_HOLDER_NAME
                    else -> PASS
                }
            }
            return nextPage
        }

    /**
     * The `when` covers every `AccountVerifyType` constant. `AUTO_BANK` and `PASS` map to null,
     * which `onVerify` treats as "no error, continue".
     */
    private fun errorMessageFor(type: AccountVerifyType): String? {
        val errorMessage = when (type) {
            AccountVerifyType.ACCOUNT_BANK -> "은행을 선택해주세요."
            AccountVerifyType.ACCOUNT_NUMBER -> "계좌번호를 입력해주세요."
            AccountVerifyType.ACCOUNT_HOLDER_NAME -> "예금주를 입력해주세요."
            AccountVerifyType.ACCOUNT_TYPE -> "계좌 정보를 선택해주세요."
            AccountVerifyType.CONTRACT_NUMBER -> "전화번호를 입력해주세요."
            AccountVerifyType.AUTO_BANK, AccountVerifyType.PASS -> null
        }
        return errorMessage
    }

    /**
     * Builds a request without reading or changing any view-model state; each null argument
     * becomes an empty string.
     */
    fun createRequest(
        userDi: String?,
        bank: String?,
        bankCode: String?,
        accountNumber: String?,
        holderName: String?,
        birthDay: String?,
    ) =
        AccountValidateEntity.Request(
            userDi = userDi.orEmpty(),
            bank = bank.orEmpty(),
            bankCode = bankCode.orEmpty(),
            accountNumber = accountNumber.orEmpty(),
            holderName = holderName.orEmpty(),
            birthday = birthDay.orEmpty(),
        )

    /**
     * Reads the bank and account fields from the holders, not from `accountRequest`. Null values
     * are sent as empty strings.
     */
    fun verifyAccount(userDi: String, birthDay: String) {
        // Paired with `hideLoading` in `doAfterTerminate`, so the indicator is removed after
        // either success or error.
        showLoading()

        val bank = selectedBank.value?.bank.orEmpty()
        val bankCode = selectedBank.value?.bankCode.orEmpty()
        val accountNumber = accountNumber.value.orEmpty()
        val holderName = holderName.value.orEmpty()

        val request = AccountValidateEntity.Request(
            userDi = userDi,
            bank = bank,
            bankCode = bankCode,
            accountNumber = accountNumber,
            holderName = holderName,
            birthday = birthDay,
        )

        getAccountValidateUseCase(request)
            .applySchedulers()
            .doAfterTerminate {
                hideLoading()
            }
            .subscribe({
                // The response is stored before `resultType` changes, so an observer reacting to
                // `PASS` can already read `getValidateResponse()`.
                actions.onResponse(it)
                resultType.value = AccountVerifyResultType.PASS
            }, {
                showErrorToast(it)
                // `PENDING` is the same state `onVerify` sets for a missing field, so a failed
                // server check keeps the user on the step.
                resultType.value = AccountVerifyResultType.PENDING
            })
            .addTo(compositeDisposable)
    }

    data class AccountType(val type: String)

    companion object

}
