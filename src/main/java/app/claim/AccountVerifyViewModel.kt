/*
 * Guides an account-entry form through a fixed order of steps and, for direct accounts, checks the
 * account with a remote call. Inputs arrive through `callbacks` or the public mutable fields, and
 * five of them are registered on `verifyTypeMediator`, whose value is the first missing step from
 * `getAccountVerifyType`. `onVerify` reuses that computation: a missing step gives a message and
 * PENDING, a non-direct account passes at once, and a direct account goes through `verifyAccount`,
 * whose response is stored via `onValidated`. Views read everything as read-only LiveData through
 * `liveDataProvider`.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.ioToMainSingle
import app.extensions.mergeSources
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetAccountValidateUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.insurance.BankListItem
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AccountVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AccountVerifyType
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo

class AccountVerifyViewModel(
    private val getAccountValidateUseCase: GetAccountValidateUseCase,
) : MessageViewModel() {
    /**
     * Set only by onRequest and cleared by onReset; verifyAccount builds its own request instead
     * of reading this one.
     */
    private val requestLiveData = MutableLiveData<AccountValidateEntity.Request>()
    /**
     * The contract number, account number and holder name are public and mutable so they can be
     * written directly; each is one of the sources registered on verifyTypeMediator.
     */
    val contractNumberLiveData = MutableLiveData<String>()
    private val selectedBankLiveData = MutableLiveData<BankListItem>()
    val accountNumberLiveData = MutableLiveData<String>()
    val holderNameLiveData = MutableLiveData<String>()
    /**
     * Whether the wrapped text contains the marker tested in getAccountVerifyType decides between
     * the direct path and AUTO_BANK.
     */
    private val accountTypeLiveData = SingleEventLiveData<AccountType>()
    /**
     * Recomputed from the five inputs by the block registered in init, and nulled directly by
     * onReset.
     */
    private val verifyTypeMediator = MediatorLiveData<AccountVerifyType>()
    private val verifyResultLiveData = SingleEventLiveData<AccountVerifyResultType>()
    private val validateResponseLiveData = MutableLiveData<AccountValidateEntity.Response>()
    val callbacks = object : AccountVerifyCallbacks {
        override fun onValidated(accountValidate: AccountValidateEntity.Response) {
            validateResponseLiveData.value = accountValidate
        }

        // The mediator is written after its sources, so it ends as null whatever the source writes
        // above led it to hold.
        override fun onReset() {
            requestLiveData.value = null
            selectedBankLiveData.value = null
            validateResponseLiveData.value = null
            holderNameLiveData.value = null
            accountNumberLiveData.value = null
            contractNumberLiveData.value = null
            accountTypeLiveData.value = null
            verifyResultLiveData.value = null
            verifyTypeMediator.value = null
        }

        override fun onRequest(request: AccountValidateEntity.Request?) {
            requestLiveData.value = request
        }

        override fun onAccountType(data: String) {
            accountTypeLiveData.value = AccountType(data)
        }

        override fun onBankSelected(item: BankListItem?) {
            selectedBankLiveData.value = item
        }

        // Example: contract filled and a type without the marker gives AUTO_BANK, no message and
        // PASS with no remote call; a direct type with bank and number but no holder gives
        // ACCOUNT_HOLDER_NAME, its prompt and PENDING; a direct type with everything filled gives
        // PASS, so verifyAccount runs.
        override fun onVerify(userDi: String, birthDay: String) {
            val type = getAccountVerifyType()
            val message = getMessage(type)
            if (message != null) {
                showMessage(message)
                verifyResultLiveData.value = AccountVerifyResultType.PENDING
            } else {
                // With no message the step is AUTO_BANK or PASS, and only PASS can occur with a
                // direct type, so this test alone picks the remote check.
                if (liveDataProvider.accountTypeLiveData.value?.type?.contains("직접") == true) {
                    verifyAccount(userDi, birthDay)
                } else {
                    verifyResultLiveData.value = AccountVerifyResultType.PASS
                }
            }
        }
    }
    val liveDataProvider = object : AccountVerifyLiveDataProvider {
        override val holderNameLiveData: LiveData<String>
            get() = this@AccountVerifyViewModel.holderNameLiveData
        override val verifyTypeLiveData: LiveData<AccountVerifyType>
            get() = this@AccountVerifyViewModel.verifyTypeMediator
        override val contractNumberLiveData: LiveData<String>
            get() = this@AccountVerifyViewModel.contractNumberLiveData
        override val accountTypeLiveData: LiveData<AccountType>
            get() = this@AccountVerifyViewModel.accountTypeLiveData
        override val verifyResultLiveData: LiveData<AccountVerifyResultType>
            get() = this@AccountVerifyViewModel.verifyResultLiveData
        override val validateResponseLiveData: LiveData<AccountValidateEntity.Response>
            get() = this@AccountVerifyViewModel.validateResponseLiveData
        override val selectedBankLiveData: LiveData<BankListItem>
            get() = this@AccountVerifyViewModel.selectedBankLiveData
        override val accountNumberLiveData: LiveData<String>
            get() = this@AccountVerifyViewModel.accountNumberLiveData
    }

    /**
     * The block ignores which source changed and recomputes from all current values; the request,
     * response and result are not sources, so they never move the step.
     */
    init {
        verifyTypeMediator.mergeSources(
            selectedBankLiveData,
            holderNameLiveData,
            accountNumberLiveData,
            contractNumberLiveData,
            accountTypeLiveData
        ) {
            getAccountVerifyType()
        }
    }

    /**
     * Pure helper that turns each null argument into an empty string and touches no LiveData.
     */
    fun createRequest(
        userDI: String?,
        bankName: String?,
        bankCode: String?,
        accountNumber: String?,
        accountHolderName: String?,
        birthDate: String?
    ): AccountValidateEntity.Request {
        return AccountValidateEntity.Request(
            userDi = userDI ?: "",
            bank = bankName ?: "",
            bankCode = bankCode ?: "",
            number = accountNumber ?: "",
            holder = accountHolderName ?: "",
            birthDate = birthDate ?: ""
        )
    }

    /**
     * Checks contract number, then account type, then, only for a direct type, bank, account
     * number and holder name, returning the first missing one. Null and empty count the same, and
     * a bank item with an empty name counts as no bank. Example: direct type, bank chosen, number
     * and name both empty gives ACCOUNT_NUMBER, since the number is checked first.
     */
    private fun getAccountVerifyType(): AccountVerifyType {
        val bankName = liveDataProvider.selectedBankLiveData.value?.bank
        val bankEmpty = bankName.isNullOrEmpty() || bankName.isEmpty()
        val holderName = holderNameLiveData.value
        val nameEmpty = holderName.isNullOrEmpty() || holderName.isEmpty()
        val accountNumber = accountNumberLiveData.value
        val accountNumberEmpty = accountNumber.isNullOrEmpty() || accountNumber.isEmpty()
        val contractNumber = contractNumberLiveData.value
        val contractNumberEmpty = contractNumber.isNullOrEmpty() || contractNumber.isEmpty()
        val isDirect = accountTypeLiveData.value?.type?.contains("직접") == true
        val accountType = accountTypeLiveData.value?.type
        val accountTypeEmpty = accountType.isNullOrEmpty() || accountType.isEmpty()

        return when {
            contractNumberEmpty -> AccountVerifyType.CONTRACT_NUMBER
            (contractNumberEmpty.not() && accountTypeEmpty) -> AccountVerifyType.ACCOUNT_TYPE
            (contractNumberEmpty.not() && accountTypeEmpty.not() && isDirect.not()) -> AccountVerifyType.AUTO_BANK
            (contractNumberEmpty.not() && accountTypeEmpty.not() && isDirect && bankEmpty) -> AccountVerifyType.ACCOUNT_BANK
            (contractNumberEmpty.not() && accountTypeEmpty.not() && isDirect && bankEmpty.not() && accountNumberEmpty) -> AccountVerifyType.ACCOUNT_NUMBER
            (contractNumberEmpty.not() && accountTypeEmpty.not() && isDirect && bankEmpty.not() && accountNumberEmpty.not() && nameEmpty) -> AccountVerifyType.ACCOUNT_HOLDER_NAME
            else -> AccountVerifyType.PASS
        }
    }

    /**
     * AUTO_BANK and PASS map to null, which onVerify reads as nothing left to fill in.
     */
    private fun getMessage(type: AccountVerifyType): String? = when (type) {
        AccountVerifyType.CONTRACT_NUMBER -> "전화번호를 입력해주세요."
        AccountVerifyType.ACCOUNT_TYPE -> "계좌 정보를 선택해주세요."
        AccountVerifyType.AUTO_BANK -> null
        AccountVerifyType.ACCOUNT_BANK -> "은행을 선택해주세요."
        AccountVerifyType.ACCOUNT_NUMBER -> "계좌번호를 입력해주세요."
        AccountVerifyType.ACCOUNT_HOLDER_NAME -> "예금주를 입력해주세요."
        AccountVerifyType.PASS -> null
    }

    /**
     * Bank, account number and holder come from the current form, with missing values sent as
     * empty strings; the user identifier and birth date come from the caller.
     */
    fun verifyAccount(userDi: String, birthDay: String) {
        showLoading()
        val bank = selectedBankLiveData.value?.bank ?: ""
        val bankCode = selectedBankLiveData.value?.bankCode ?: ""
        val accountNumber = accountNumberLiveData.value ?: ""
        val holderName = holderNameLiveData.value ?: ""
        val request = AccountValidateEntity.Request(
            userDi = userDi,
            bank = bank,
            bankCode = bankCode,
            number = accountNumber,
            holder = holderName,
            birthDate = birthDay
        )
        // doAfterTerminate hides loading after either the success or the error consumer has run.
        // Success stores the response before setting PASS, so a result observer can already read
        // it; failure shows the error and sets PENDING.
        getAccountValidateUseCase(request).ioToMainSingle().doAfterTerminate {
            hideLoading()
        }.subscribe(
            Consumer {
                callbacks.onValidated(it)
                verifyResultLiveData.value = AccountVerifyResultType.PASS
            },
            Consumer {
                showError(it)
                verifyResultLiveData.value = AccountVerifyResultType.PENDING
            }
        ).addTo(disposables)
    }

    /**
     * Input contract through which the screen reports responses, requests, account type, bank
     * choice and verify clicks, and asks for a reset.
     */
    interface AccountVerifyCallbacks {
        /**
         * @param accountValidate [AccountValidateEntity.Response]
         */
        fun onValidated(accountValidate: AccountValidateEntity.Response)

        fun onReset()

        /**
         * @param request [AccountValidateEntity.Request]
         */
        fun onRequest(request: AccountValidateEntity.Request?)

        /**
         * @param data accountType
         */
        fun onAccountType(data: String)

        /**
         * @param item [BankListItem]
         */
        fun onBankSelected(item: BankListItem?)

        /**
         * @param userDi userDI
         * @param birthDay birthdate
         */
        fun onVerify(userDi: String, birthDay: String)
    }

    interface AccountVerifyLiveDataProvider {
        val verifyTypeLiveData: LiveData<AccountVerifyType>
        val verifyResultLiveData: LiveData<AccountVerifyResultType>
        val validateResponseLiveData: LiveData<AccountValidateEntity.Response>
        val selectedBankLiveData: LiveData<BankListItem>
        val holderNameLiveData: LiveData<String>
        val accountNumberLiveData: LiveData<String>
        val contractNumberLiveData: LiveData<String>
        val accountTypeLiveData: LiveData<AccountType>
    }

    companion object

    data class AccountType(val type: String)
}
