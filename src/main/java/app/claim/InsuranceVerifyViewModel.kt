/*
 * Walks the user through the inputs needed to validate an insurance claim: the insured person (a
 * Family), a date, and a resident-number suffix held as a CharArray. Each input lives in its own
 * LiveData. verifyTypeLiveData, a MediatorLiveData over all three, recomputes the current step
 * with computeVerifyType whenever one of them changes. validateInput refuses to proceed while that
 * step has a prompt. Otherwise it joins birth date and suffix, checks them, encrypts the result
 * and sends a validation request with the user DI and the hyphen-formatted date. Success stores
 * the returned entity and fires PASS; failure fires PENDING and posts a re-check dialog.
 */
package app.claim

import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.config.ChecksumValidator
import app.global.MessageViewModel
import org.joda.time.DateTime
import app.shared.datetime.toHyphenDate
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCheckRequestEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceValidateEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceValidateUseCase
import com.valdevio.dallalia.domain.usecase.insurance.GetInsuranceEncryptUseCase
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceValidateQueryParams
import com.valdevio.dallalia.presentation.common.entity.SimpleSpannableDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.user.family.Family
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.InsuranceVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.VerifyType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 보험 청구 입력 정보 검증 ViewModel
 */
class InsuranceVerifyViewModel(
    private val getCheckInsuranceValidate: GetClaimInsuranceValidateUseCase,
    private val getInsuranceAwsPreferenceUseCase: GetInsuranceEncryptUseCase,
) : MessageViewModel() {

    /** 입력데이터 */
    private val familyLiveData = MutableLiveData<Family?>()
    /**
     * Holds the date chosen at the DATE step; validateInput sends it hyphen-formatted, and
     * setFamily clears it when an existing family is replaced.
     */
    private val personalInfoLiveData = MutableLiveData<DateTime?>()
    private val validateResultLiveData = MutableLiveData<InsuranceValidateEntity?>()
    /**
     * The suffix that buildPersonalNumberChars appends after the birth date to form the full
     * personal number.
     */
    private val personalNumberLiveData = MutableLiveData<CharArray?>()
    /**
     * Each source callback ignores its own value and recomputes from the current contents of all
     * three fields; the sources are only observed while this mediator has an active observer.
     */
    private val verifyTypeLiveData = MediatorLiveData<VerifyType>().apply {
        val mediator = this
        mediator.addSource(familyLiveData) {
            refreshVerifyTypeOnFamily(mediator, this@InsuranceVerifyViewModel, it)
        }
        mediator.addSource(personalNumberLiveData) {
            refreshVerifyTypeOnPersonalNumber(
                mediator,
                this@InsuranceVerifyViewModel,
                it
            )
        }
        mediator.addSource(personalInfoLiveData) {
            refreshVerifyTypeOnPersonalInfo(mediator, this@InsuranceVerifyViewModel, it)
        }
    }
    /**
     * Single-event channel for the PASS or PENDING outcome of validateInput.
     */
    private val verifyResultLiveData = SingleEventLiveData<InsuranceVerifyResultType>()


    /**
     * UI 에서 접근할 수 있는 Actions
     */
    val actions = object : VerifyActions {

        /** 입력된 가족/본인 정보를 설정합니다 */
        override fun setFamily(data: Family?) {
            // The previous family is read before the write, so the date is cleared only when an
            // existing choice is replaced by a different one.
            val previousFamily = familyLiveData.value
            familyLiveData.value = data
            // While the mediator is observed, each of these writes recomputes the step, so a
            // family change is first evaluated with the old suffix and date, then again after each
            // reset.
            if (data != null) setPersonalNumber(null)
            if (previousFamily != null && previousFamily != data) setPersonalInfo(null)
        }

        override fun validateInput(data: String?) {
            // 입력값에 대한 검증
            // 피보험자 체크 등등...
            if (data == null || data.isEmpty()) setVerifyPending()
            else {
                // An unfinished step blocks the request and shows its prompt instead; for example,
                // a family entry that is the user, with no date yet, yields the date prompt.
                val message = getVerifyMessage()
                if (message != null) {
                    showMessage(message)
                    return
                }
                // Reaching here means computeVerifyType returned PASS, which requires a non-null
                // date.
                val formatDateString = personalInfoLiveData.value?.toHyphenDate()
                if (formatDateString != null) {
                    showLoading()
                    // Encryption runs first, and its output becomes the last field of the request
                    // entity; when no personal number could be built, that field is null.
                    val checkInsuranceValidate = createValidateSingle()
                        .flatMap {
                            val entity = InsuranceCheckRequestEntity(
                                UserManager.getUserDi(),
                                formatDateString,
                                data,
                                it.data
                            )
                            getCheckInsuranceValidate(InsuranceValidateQueryParams(entity))
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate {
                            hideLoading()
                        }
                        .subscribe({
                            onValidateSuccess(it)
                        }, {
                            // A failure in either encryption or validation resets the result to
                            // PENDING and shows the re-check dialog; the stored validation result
                            // is left as it was.
                            it.printStackTrace()
                            setVerifyPending()
                            resultMutable.value =
                                SimpleSpannableDialogEntity(
                                    "입력 정보 재확인",
                                    buildInfoMessage(),
                                    "확인"
                                )
                        })

                    addDisposable(checkInsuranceValidate)

                }
            }
        }

        override fun setPersonalInfo(data: DateTime?) {
            personalInfoLiveData.value = data
        }

        // The resident number is reset here, because setFamily only clears it for a non-null
        // family.
        override fun clear() {
            setFamily(null)
            setPersonalNumber(null)
            setPersonalInfo(null)
            validateResultLiveData.value = null
        }

        // This write bypasses computeVerifyType and lasts only until one of the three sources
        // changes.
        override fun setVerifyType(data: VerifyType) {
            verifyTypeLiveData.value = data
        }

        override fun setPersonalNumber(data: CharArray?) {
            personalNumberLiveData.value = data
        }

        // The entity is stored before PASS fires, so an observer reacting to PASS can already read
        // validateResultLiveData.
        private fun onValidateSuccess(validate: InsuranceValidateEntity) {
            validateResultLiveData.value = validate
            setVerifyPass()
        }

        private fun setVerifyPass() {
            verifyResultLiveData.value = InsuranceVerifyResultType.PASS
        }

        private fun setVerifyPending() {
            verifyResultLiveData.value = InsuranceVerifyResultType.PENDING
        }
    }


    /**
     * UI 에서 접근할 수 있는 LiveData source. LiveData 를 사용하여 UI 에 데이터를 전달합니다 .
     */
    val liveDataSource = object : VerifyLiveDataSource {
        override val verifyResultLiveData: LiveData<*> = this@InsuranceVerifyViewModel.verifyResultLiveData
        override val familyLiveData: LiveData<*> = this@InsuranceVerifyViewModel.familyLiveData
        override val personalInfoLiveData: LiveData<*> =
            this@InsuranceVerifyViewModel.personalInfoLiveData
        override val verifyTypeLiveData: LiveData<*> =
            this@InsuranceVerifyViewModel.verifyTypeLiveData
        // Emits true when a non-empty suffix is set and false for null or empty; the getter builds
        // a new mapped LiveData on every read, so observe the instance you read.
        override val personalNumberEmptyLiveData: LiveData<*>
            get() = personalNumberLiveData.map {
                it != null && it.isNotEmpty()
            }
        override val validateResultLiveData: LiveData<*> = this@InsuranceVerifyViewModel.validateResultLiveData
    }

    /** 입력된 가족/본인 , 개인정보가 변하는 경우 검증 타입을 갱신합니다 */
    private fun refreshVerifyTypeOnFamily(
        mediator: MediatorLiveData<VerifyType>,
        viewModel: InsuranceVerifyViewModel,
        it: Family?
    ) {
        // The changed value is unused because computeVerifyType reads every input itself; the two
        // functions below work the same way.
        mediator.value = viewModel.computeVerifyType()
    }

    /** 입력된 가족/본인 , 개인정보가 변하는 경우 검증 타입을 갱신합니다 */
    private fun refreshVerifyTypeOnPersonalNumber(
        mediator: MediatorLiveData<VerifyType>,
        viewModel: InsuranceVerifyViewModel,
        it: CharArray?
    ) {
        mediator.value = viewModel.computeVerifyType()
    }

    /** 입력된 가족/본인 , 개인정보가 변하는 경우 검증 타입을 갱신합니다 */
    private fun refreshVerifyTypeOnPersonalInfo(
        mediator: MediatorLiveData<VerifyType>,
        viewModel: InsuranceVerifyViewModel,
        it: DateTime?
    ) {
        mediator.value = viewModel.computeVerifyType()
    }

    /** KMS 에 대한 암호화된 값을 받아오는 요청을 생성합니다 */
    fun createValidateSingle(): Single<KmsEncode> {
        val buildPersonalNumber = buildPersonalNumberChars()
        // Only a null from buildPersonalNumberChars skips the encryption use case; any other
        // array, the blank one included when it is returned, is passed to it.
        return (if (buildPersonalNumber != null)
            getInsuranceAwsPreferenceUseCase(
                buildPersonalNumber,
                "YOUR_KMS_KEY_ID"
            ).map { KmsEncode(it.value) }
        else
            Single.just(KmsEncode.empty()))
    }

    /** 생년월일과 주민등록번호 뒷자리를 합친 주민등록번호를 생성합니다 */
    private fun buildPersonalNumberChars(): CharArray? {
        val formatBirthDate = getFormatBirthDate2()
        val birthDateChars = formatBirthDate?.toCharArray()
        val personalNumberChars = personalNumberLiveData.value
        // This BirthDate flag decides whether the checksum step at the end is skipped.
        val needNotValidateBirthDate = BirthDate(birthDateChars?.let { String(it) }).isNeedNotValidationDate

        // 입력이 모자라면 빈 13자리 배열을 사용합니다
        var personalNumber = CharArray(13)
        // The birth date comes first and the suffix after it; if either is missing, the blank
        // 13-character array is kept.
        if (birthDateChars != null && personalNumberChars != null) {
            personalNumber = birthDateChars + personalNumberChars
        }
        // With the check applied, the result is whatever getDigitsIfValid returns for the array;
        // when the flag is set, the array is returned as is, blank or not.
        return if (!needNotValidateBirthDate) ChecksumValidator(personalNumber).getDigitsIfValid() else personalNumber
    }

    /** 검증 타입을 계산합니다 */
    private fun computeVerifyType(): VerifyType {

        // True for both a null and an empty suffix.
        val isNullPersonalNumber = personalNumberLiveData.value?.isEmpty() ?: true

        // Conditions are tried in order, so the earliest unmet step wins. A non-user relative with
        // no suffix and no date gets PERSONAL_NUMBER rather than DATE when no number can be built.
        // The correctness check runs only once a date is set. Families that are not
        // RelationResponse, or that are the user, skip both number steps.
        return when {
            /** 1. Family 가 선택되서 들어오지 않는 경우 */
            familyLiveData.value == null -> VerifyType.INSURED_PERSON

            /** 2. 가족이면서 주민등록번호가 입력되지 않은 경우 */
            familyLiveData.value is Family.RelationResponse &&
                    !(familyLiveData.value as? Family.RelationResponse)?.isUser!! &&
                    isNullPersonalNumber &&
                    (buildPersonalNumberChars() == null) -> VerifyType.PERSONAL_NUMBER

            /** 3. 사고일시를 선택하는 단계 */
            personalInfoLiveData.value == null -> VerifyType.DATE

            /** 4. 가족이면서 입력된 주민등록번호가 올바르지 않은 경우 */
            familyLiveData.value is Family.RelationResponse &&
                    !(familyLiveData.value as? Family.RelationResponse)?.isUser!! &&
                    (personalNumberLiveData.value?.isNotEmpty() == true) &&
                    (buildPersonalNumberChars() == null) -> VerifyType.CHECK_CORRECT_PERSONAL_NUMBER

            /** 5. 분기 등에 해당하지 않으면 완료 처리 */
            else -> VerifyType.PASS
        }
    }

    /** 입력 정보 재확인 안내 메시지를 생성합니다 */
    private fun buildInfoMessage(): SpannableStringBuilder {
        val message =
            "입력하신 정보를 다시 확인해주세요!"

        val info =
            "\n\n삼성화재에 가입한 보험이 있으신가요?\n" + "모아간편 보험 청구는 삼성화재만 가능합니다."

        // Both parts go into one builder with no spans, so the dialog shows them as plain text.
        return SpannableStringBuilder(message)
            .append(info)
    }

    /**
     * Gives INSURED_PERSON only when both family and date are unset, and PASS otherwise, whatever
     * the suffix; like setVerifyType, a later input change overrides it.
     */
    fun updateInsuredPersonState() {
        if (familyLiveData.value == null && personalInfoLiveData.value == null) {
            actions.setVerifyType(VerifyType.INSURED_PERSON)
        } else {
            actions.setVerifyType(VerifyType.PASS)
        }
    }

    /** 유저가 가야할 현재 단계에 대한 메시지를 가져옵니다 */
    private fun getVerifyMessage(): String? {
        // The step is recomputed here rather than read from verifyTypeLiveData, so a value forced
        // by setVerifyType or updateInsuredPersonState does not affect validation.
        val verifyType = computeVerifyType()
        val message: String? =
            when (verifyType) {
                VerifyType.PERSONAL_NUMBER ->  "주민등록번호를 입력해주세요."

                VerifyType.CHECK_CORRECT_PERSONAL_NUMBER -> "올바른 주민등록번호를 입력해주세요."

                VerifyType.DATE -> "사고일시를 선택해주세요."

                VerifyType.INSURED_PERSON -> "피보험자를 선택해주세요."

                // Only PASS yields null, and validateInput takes that as the signal to proceed.
                VerifyType.PASS -> null
            }
        return message
    }

    /**
     * Carries the encrypted value; empty() holds null and is used when no personal number could be
     * built.
     */
    data class KmsEncode(val data: String?) {
        companion object {
            fun empty(): KmsEncode {
                return KmsEncode(null)
            }
        }
    }

    private fun getFormatBirthDate2(): String? {
        val formatBirthDate =
            if (liveDataSource.familyLiveData.value is Family.RelationResponse) (liveDataSource.familyLiveData.value as? Family.RelationResponse)?.formatBirthDate
            else null
        // Returns the birth date only when it is all digits, an empty string when it holds any
        // other character, and null when there is no RelationResponse family or birth date; an
        // empty string is still non-null, so buildPersonalNumberChars then joins only the suffix.
        return if (formatBirthDate != null && !TextUtils.isDigitsOnly(formatBirthDate)) "" else formatBirthDate
    }


    /**
     * The entry points the UI calls to change inputs; the actions object implements them.
     */
    interface VerifyActions {
        /** 입력된 가족/본인 정보를 설정합니다 */
        fun setFamily(data: Family?)

        /** 입력값을 확인한 뒤 보험 검증을 요청합니다 */
        fun validateInput(data: String?)

        /** 사고일시를 설정합니다 */
        fun setPersonalInfo(data: DateTime?)

        /** 검증 타입을 설정합니다 */
        fun setVerifyType(data: VerifyType)

        /** 입력된 가족/본인 의 주민등록번호를 설정합니다  */
        fun setPersonalNumber(data: CharArray?)

        /** 모든 입력값을 초기화합니다 */
        fun clear()
    }

    /**
     * Read-only views over the private LiveData fields; personalNumberEmptyLiveData is derived
     * rather than stored.
     */
    interface VerifyLiveDataSource {
        /** 검증 성공 여부입니다 */
        val verifyResultLiveData: LiveData<*>

        /** 가족/본인 정보입니다 */
        val familyLiveData: LiveData<*>

        /** 사고일시입니다 */
        val personalInfoLiveData: LiveData<*>

        /** 검증 타입입니다 */
        val verifyTypeLiveData: LiveData<*>

        /** 주민번호가 입력되었는지 여부입니다 */
        val personalNumberEmptyLiveData: LiveData<*>

        /** 검증 결과입니다 */
        val validateResultLiveData: LiveData<*>
    }
}
