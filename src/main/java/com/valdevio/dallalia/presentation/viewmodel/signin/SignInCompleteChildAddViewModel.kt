/*
 * Handles the sign-up step where a user adds a child as a family member. Bound LiveData fields
 * hold the name, a combined birth-date string and the agreement flag, and checkbox changes
 * recompute whether submit is enabled. Clicks arrive through actionListener. Submit logs an
 * analytics event, validates, splits the birth-date string into a date part and a gender digit,
 * and posts the member. The outcome leaves as one-shot events exposed read-only through
 * eventSource.
 */
package com.valdevio.dallalia.presentation.viewmodel.signin

import analytics.Analytics
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import core.BaseViewModel
import rx.applySchedulers

class SignInCompleteChildAddViewModel(
        private val postFamilyMemberUseCase: PostFamilyMemberUseCase
) : BaseViewModel(), CompoundButton.OnCheckedChangeListener {

    val nameLiveData = MutableLiveData<String>()
    /**
     * The value is expected as a date part and a gender digit joined by "-". The text before the
     * first "-" and after the last "-" are used, so "900101-1" yields date "900101" and gender
     * "1".
     */
    val birthDateLiveData = MutableLiveData<String>()
    val agreementLiveData = MutableLiveData<Boolean>()
    val submitEnabledLiveData = MutableLiveData<Boolean>()

    // events
    private val completeEvent = SingleEventLiveData<Void>()
    private val backEvent = SingleEventLiveData<Void>()
    private val skipEvent = SingleEventLiveData<Void>()

    val actionListener = object : ActionListener {
        override fun onSkipClick() {
            backEvent.call()
        }

        override fun onSubmitClick() {
            Analytics.logEvent("signup_step4_family_done")
            submitFamilyMember()
        }

        override fun onLaterClick() {
            skipEvent.call()
        }
    }

    val eventSource = object : EventSource {
        override fun getCompleteEventSource(): LiveData<Void> {
            return completeEvent
        }

        override fun getBackEventSource(): LiveData<Void> {
            return backEvent
        }

        override fun getSkipEventSource(): LiveData<Void> {
            return skipEvent
        }
    }

    private fun submitFamilyMember() {
        // validateInput returns true when input is invalid, so posting happens only when it
        // returns false. Otherwise it has already shown a toast.
        if (!validateInput()) {
            // The non-null assertion relies on validation having already rejected a null or empty
            // birth date.
            val items = birthDateLiveData.value!!.split("-")
            val birthDate = items.first()
            val gender = items.last()

            // Gender and childNth come from the same digit: "7" gives MALE with childNth 1, and
            // "2" gives FEMALE with childNth 0. The phone number is the signed-in user's, or null
            // if there is none.
            postFamilyMember(
                    name = nameLiveData.value,
                    birthDate = formatBirthDate(birthDate),
                    phoneNumber = UserManager.user?.phone?.value,
                    gender = parseGender(gender)?.enNotation,
                    childNth = getChildFlag(gender)
            )
        }
    }

    /**
     * Only checkbox changes call updateSubmitEnabled, so editing the name or birth date alone does
     * not recompute enablement here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateSubmitEnabled(isChecked)
    }

    private fun updateSubmitEnabled(isAgreementChecked: Boolean) {
        // Example: name "AB" (2 chars) and birth date "900101-1" (8 chars) with the box checked
        // enable submit. A 1-char name or a 7-char birth date disables it.
        submitEnabledLiveData.value = nameLiveData.value.orEmpty().length > 1 && birthDateLiveData.value.orEmpty().length > 7 && isAgreementChecked
    }

    fun validateInput(): Boolean {
        var isInvalid = true
        val name = nameLiveData.value
        val birthDate = birthDateLiveData.value
        val items = birthDate?.split("-")
        val requestBirthDate = items?.first()
        val gender = items?.last()

        // Branches are checked in order, and only the first failure shows a toast. The last check
        // blocks only an explicit false, so a null agreement value passes.
        when {
            name.isNullOrEmpty() -> showToast("이름을 입력해주세요.")
            !isValidName(name) -> showToast("가족명은 한글과 영문만 입력이 가능합니다.")
            birthDate.isNullOrEmpty() -> showToast("생년월일을 다시 확인해주세요.")
            birthDate.indexOf("-") == -1 -> showToast("생년월일을 다시 확인해주세요.")
            formatBirthDate(requestBirthDate) == null -> showToast("생년월일을 다시 확인해주세요.")
            parseGender(gender) == null -> showToast("성별을 정확하게 입력해주세요.")
            agreementLiveData.value == false -> showToast("가족 대리접수에 동의해 주세요.")
            else -> isInvalid = false
        }

        return isInvalid
    }

    private fun isValidName(name: String?): Boolean {
        if (name.isNullOrEmpty() || name.length < 2) {
            return false
        }

        val notEnglishOrKoreanRegex = Regex(".*[0-9].*")
        // Matches any non-word character such as a space or hyphen, so "Ann Lee" is rejected while
        // an underscore passes.
        val specialCharactorRegex = Regex(".*\\W.*")
        val isNumeric = notEnglishOrKoreanRegex.matches(name)
        val isSpecialCharactor = specialCharactorRegex.matches(name)

        return !(isNumeric || isSpecialCharactor)
    }

    fun clearInputs() {
        nameLiveData.value = null
        birthDateLiveData.value = null
        agreementLiveData.value = null
    }

    /*
     * 생년월일 포맷
     */
    private fun formatBirthDate(birthDate: String?) = BirthDate(birthDate).value

    /*
     * 성별/세기 값 파싱
     * MALE = 남자, FEMALE = 여자
     */
    private fun parseGender(genderNumber: String?): GenderType? {
        // Odd digits map to MALE and even digits to FEMALE. Any other string, including null or a
        // multi-character part, gives null and fails validation.
        return when (genderNumber) {
            "1", "3", "5", "7", "9" -> GenderType.MALE
            "0", "2", "4", "6", "8" -> GenderType.FEMALE
            else -> null
        }
    }

    /*
     * 성별 값이 5~8 이면 1, 그 외 0
     */
    private fun getChildFlag(genderNumber: String?): Int {
        return when (genderNumber) {
            "5", "6", "7", "8" -> 1
            else -> 0
        }
    }

    private fun postFamilyMember(name: String?,
                                 birthDate: String?,
                                 phoneNumber: String?,
                                 gender: String?,
                                 childNth: Int) {

        // The loading indicator is hidden in doAfterTerminate, which runs after either success or
        // error.
        showLoading()

        addDisposable(postFamilyMemberUseCase.invoke(
                FamilyMemberEntity.Request(
                        null,
                        FamilyMemberEntity.Request.Body(
                                name,
                                birthDate,
                                phoneNumber,
                                gender,
                                childNth = childNth
                        )
                )
        ).applySchedulers()
                .doAfterTerminate {
                    hideLoading()
                }.subscribe({
                    // completeEvent fires only on success. Errors go to showErrorToast and leave
                    // the inputs as they are.
                    completeEvent.call()
                }, { showErrorToast(it) }))
    }

    interface ActionListener {
        fun onSkipClick()

        fun onSubmitClick()

        fun onLaterClick()
    }

    interface EventSource {
        fun getCompleteEventSource(): LiveData<Void>

        fun getBackEventSource(): LiveData<Void>

        fun getSkipEventSource(): LiveData<Void>
    }
}
