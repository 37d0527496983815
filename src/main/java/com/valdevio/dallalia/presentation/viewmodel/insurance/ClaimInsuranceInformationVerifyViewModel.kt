/*
 * Runs a step-by-step check for an insurance claim. The screen passes in the insured family
 * member, the accident date and the resident number through Actions, and reads derived state back
 * through States. A MediatorLiveData works out which input is still missing each time the family,
 * number or date changes. The same rule supplies the prompt shown when submit is pressed too
 * early. Once the inputs pass, submit encrypts the birth date plus resident number and sends it,
 * with the user's DI, the formatted date and the uuid, to the validate use case on the io
 * scheduler. It then publishes PASS with the returned entity, or PENDING with a dialog asking the
 * user to re-check their input.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import base.BaseViewModel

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

import crypto.Encryptor

import dateformat.DateFormatter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.a_2

class ClaimInsuranceInformationVerifyViewModel(
    private val validateUseCase: GetClaimInsuranceValidateUseCase,
    private val encryptUseCase: GetInsuranceEncryptUseCase,
) : BaseViewModel() {

    private val familyLiveData = MutableLiveData<Family?>()
    private val accidentDateLiveData = MutableLiveData<a_2?>()
    private val validateEntityLiveData = MutableLiveData<InsuranceValidateEntity?>()
    private val personalNumberLiveData = MutableLiveData<CharArray?>()
    /**
     * Each source callback recomputes verifyType from the current values, so the emitted type
     * matches the latest input. A value written through setVerifyType lasts only until the next
     * source change.
     */
    private val verifyTypeLiveData = MediatorLiveData<VerifyType>().apply {
        addSource(familyLiveData) { value = verifyType }
        addSource(personalNumberLiveData) { value = verifyType }
        addSource(accidentDateLiveData) { value = verifyType }
    }
    /**
     * Holds the outcome of submit: PASS after a successful validate call, and PENDING for an empty
     * uuid or a failed call.
     */
    private val verifyResultLiveData = SingleEventLiveData<InsuranceVerifyResultType>()

    val actions: Actions = object : Actions {
        override fun setFamily(family: Family?) {
            // Read before the write so the date reset below can compare the old and new family.
            val previousFamily = familyLiveData.value
            familyLiveData.value = family
            // 가족 변경시 주민번호, 사고일시 초기화
            if (null != family) {
                // Any non-null selection clears the number, even picking the same member again.
                // Selecting null leaves the number as it is.
                personalNumberLiveData.value = null
            }
            // The date resets only when switching from one member to a different one, or to null.
            // The first selection keeps any date already set.
            if (null != previousFamily && previousFamily != family) {
                accidentDateLiveData.value = null
            }
        }

        override fun setAccidentDate(date: a_2?) {
            accidentDateLiveData.value = date
        }

        override fun submit(uuid: String?) {
            // Without a uuid no request is made, and the result becomes PENDING with no dialog.
            if (uuid.isNullOrEmpty()) {
                onPending()
                return
            }

            // This is null only when verifyType is PASS. Otherwise it holds the prompt for the
            // first missing input.
            val errorMessage = errorMessage

            // validation
            if (errorMessage != null) {
                showMessageDialog(errorMessage)
                return
            }

            // 사고일시
            val dateString =
                states.accidentDateState().value?.let { DateFormatter.format(it) } ?: return

            // Loading is hidden in doAfterTerminate, so it clears after both success and error.
            showLoading()
            // The encryption Single runs first. Its data is null when personalNumberChars() gives
            // null, and it goes into the request next to the user's DI, the formatted date and the
            // uuid.
            val disposable = generateAwsToken()
                .flatMap { encryptKms ->
                    validateUseCase.invoke(
                        InsuranceValidateQueryParams(
                            InsuranceCheckRequestEntity(
                                UserManager.user?.userDi,
                                dateString,
                                uuid,
                                encryptKms.data
                            )
                        )
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this@ClaimInsuranceInformationVerifyViewModel::hideLoading).subscribe(
                    { entity -> onValidated(entity) },
                    { throwable ->
                        throwable.printStackTrace()
                        // Any failure in the chain, including a failed encryption, ends as PENDING
                        // plus a re-check dialog rather than a separate error state.
                        onPending()
                        dialogEvent().value = SimpleSpannableDialogEntity(
                            "입력 정보 재확인",
                            buildMessage(),
                            "확인"
                        )
                    })
            addDisposable(disposable)
        }

        // The entity is stored before PASS is emitted, so an observer reacting to PASS can already
        // read validateEntityState.
        private fun onValidated(entity: InsuranceValidateEntity?) {
            validateEntityLiveData.value = entity
            onPass()
        }

        private fun onPass() {
            verifyResultLiveData.value = InsuranceVerifyResultType.PASS
        }

        private fun onPending() {
            verifyResultLiveData.value = InsuranceVerifyResultType.PENDING
        }

        override fun clear() {
            // setFamily(null) does not reset the personal number, because only a non-null family
            // clears it. The separate date reset covers the case where no family was set before.
            setFamily(null)
            setAccidentDate(null)
            validateEntityLiveData.value = null
        }

        // Writes straight into the mediator. The next change in family, number or date replaces
        // this value with the computed type.
        override fun setVerifyType(data: VerifyType) {
            verifyTypeLiveData.value = data
        }

        override fun setPersonalNumber(number: CharArray?) {
            personalNumberLiveData.value = number
        }

    }

    /**
     * Coarser than verifyType. It checks only whether both the family and the date are unset, and
     * ignores the personal number.
     */
    fun updateVerifyType() {
        if (null == familyLiveData.value && accidentDateLiveData.value == null) {
            actions.setVerifyType(VerifyType.INSURED_PERSON)
        } else {
            actions.setVerifyType(VerifyType.PASS)
        }
    }

    /**
     * 입력 상태로 다음에 확인할 항목을 정한다.
     */
    private val verifyType: VerifyType
        get() {
            val family = familyLiveData.value
            val accidentDate = accidentDateLiveData.value
            // The number is checked before the date. Example: with a non-user relative and both
            // number and date null, the result is PERSONAL_NUMBER; after the number is entered it
            // becomes DATE.
            return if (null == family) {
                VerifyType.INSURED_PERSON
            } else if (family is Family.RelationResponse && !family.isUser && null == personalNumberLiveData.value && null == personalNumberChars()) {
                VerifyType.PERSONAL_NUMBER
            } else if (null == accidentDate) {
                VerifyType.DATE
            } else if (family is Family.RelationResponse && !family.isUser && null != personalNumberLiveData.value && 0 < personalNumberLiveData.value!!.size && null == personalNumberChars()
            ) {
                // Reached only for a non-user relative with a non-empty number whose combined
                // value from personalNumberChars() comes back null.
                VerifyType.CHECK_CORRECT_PERSONAL_NUMBER
            } else {
                // PASS also covers a family entry marked isUser, and any family that is not a
                // RelationResponse, once a date is set. Neither needs a personal number.
                VerifyType.PASS
            }
        }

    private val errorMessage: String?
        get() {
            val verifyType = verifyType
            var errorMessage: String? = null
            // PASS has no branch, so errorMessage stays null and submit goes on.
            when (verifyType) {
                VerifyType.PERSONAL_NUMBER -> {
                    errorMessage = "주민등록번호를 입력해주세요."
                }
                VerifyType.CHECK_CORRECT_PERSONAL_NUMBER -> {
                    errorMessage = "올바른 주민등록번호를 입력해주세요."
                }
                VerifyType.DATE -> {
                    errorMessage = "사고일시를 선택해주세요."
                }
                VerifyType.INSURED_PERSON -> {
                    errorMessage = "피보험자를 선택해주세요."
                }
            }
            return errorMessage
        }

    /**
     * Body text of the dialog shown when the validate call fails.
     */
    private fun buildMessage(): SpannableStringBuilder {
        return SpannableStringBuilder("입력하신 정보를 다시 확인해주세요!")
            .append("\n\n누리보험에 가입한 보험이 있으신가요?\n모아 보험 청구는 누리보험만 가능합니다.")
    }

    /**
     * formatBirthDate is taken only from a RelationResponse. A null value, a non-digit value or
     * another family type gives an empty string, so the result is never null.
     */
    private fun formattedBirthDate() = states.familyState().value.run {
        if (this is Family.RelationResponse) formatBirthDate
        else null
    }.run {
        if (this != null && TextUtils.isDigitsOnly(this)) this else ""
    }

    // 생년월일 + 주민번호 총 13자리가 암호화 대상
    fun generateAwsToken(): Single<EncryptedPayload> =
        personalNumberChars()
            ?.let { encryptUseCase.invoke(it, "KMS_KEY_ID_PLACEHOLDER").map(EncryptedValueMapper) }
            ?: Single.just(EncryptedPayload.empty())

    private fun personalNumberChars(): CharArray? {
        // formattedBirthDate() never returns null, so the check below depends only on whether a
        // personal number is set.
        val formattedBirthDate = formattedBirthDate()?.toCharArray()
        val personalNumber = personalNumberLiveData.value
        val needNotValidationDate = BirthDate(formattedBirthDate?.concatToString()).isNeedNotValidationDate
        // With no personal number this 13-length array is still passed on unchanged.
        var charArray = CharArray(13)
        if (null != formattedBirthDate && null != personalNumber) {
            // The birth date chars come first, then the number. The length is not checked: a
            // 6-char date plus a 7-char number gives 13, and other lengths pass through as they
            // are.
            charArray = formattedBirthDate + personalNumber
        }
        // The chars are run through Encryptor unless BirthDate reports isNeedNotValidationDate, in
        // which case the raw chars are returned.
        return if (!needNotValidationDate) Encryptor(charArray).encrypt() else charArray
    }

    val states: States = object : States {
        override fun familyState(): LiveData<Family?> = familyLiveData
        override fun accidentDateState(): LiveData<a_2?> = accidentDateLiveData
        override fun verifyTypeState(): LiveData<VerifyType> = verifyTypeLiveData
        // Each call builds a new mapped LiveData. It is true only for a non-null, non-empty
        // number.
        override fun personalNumberValidState(): LiveData<Boolean> {
            return Transformations.map(personalNumberLiveData) {
                it != null && it.isNotEmpty()
            }
        }

        override fun validateEntityState(): LiveData<InsuranceValidateEntity?> =
            validateEntityLiveData

        override fun resultState(): LiveData<InsuranceVerifyResultType> = verifyResultLiveData
    }

    interface Actions {
        fun setFamily(family: Family?)
        fun setAccidentDate(data: a_2?)
        fun submit(uuid: String?)
        fun clear()
        fun setVerifyType(data: VerifyType)
        fun setPersonalNumber(charArray: CharArray?)
    }

    interface States {
        fun familyState(): LiveData<Family?>
        fun accidentDateState(): LiveData<a_2?>
        fun verifyTypeState(): LiveData<VerifyType>
        fun validateEntityState(): LiveData<InsuranceValidateEntity?>

        /**
         * 유형 - 주민등록번호 검증
         * 유효검사
         */
        fun personalNumberValidState(): LiveData<Boolean>

        /**
         * 피보험자 정보 확인 검증의 결과 상태
         */
        fun resultState(): LiveData<InsuranceVerifyResultType>
    }

    /**
     * Wraps the string returned by the encrypt use case. empty() sets data to null, which
     * generateAwsToken uses when there is nothing to encrypt.
     */
    data class EncryptedPayload(
        val data: String?,
    ) {

        /**
         * The label printed here differs from the class name.
         */
        override fun toString() = "KmsEncode(data=$data)"

        companion object {
            fun empty() = EncryptedPayload(null)
        }
    }
}
