/*
 * Backs a claim screen where the user picks a claim type, then a disease, accident site and injury
 * from lists loaded for one insurance company, and accepts a fixed set of agreements.
 * loadInsuranceCompany fetches the company entity off the main thread and pushes its name, icon
 * and padded item lists into LiveData through actionListener. The view reads every stream through
 * liveDataProvider and sends user actions back through actionListener. The selections and the
 * three free-text detail fields feed MediatorLiveData that recompute the "기타" field visibility and
 * the current DiseaseVerifyType on each change. verifyDiseaseType and verifyAgreement turn the
 * current state into PASS, or into PENDING with a message shown to the user.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.extensions.mergeSources
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCompanyEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceAgreementListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData
import com.valdevio.dallalia.presentation.model.insurance.InjuryType
import com.valdevio.dallalia.presentation.model.insurance.InsuranceCompanyAgreementListItem
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AgreementVerifyType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DiseaseVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DiseaseVerifyType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.InsuranceAgreementResultType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class InsuranceAgreementViewModel(
    private val claimAgreementListUseCase: GetClaimInsuranceAgreementListUseCase
) : MessageViewModel() {
    /**
     * view model 의 실제 동작을 수행하는 listener 입니다.
     */
    interface ActionListener {

        /**
         * insurance 이름을 변경합니다.
         * @param name insurance 이름
         */
        fun setCompanyName(name: String)

        /**
         * insurance 아이콘을 변경합니다.
         */
        fun setCompanyIcon(url: String)

        /**
         * 질병 아이템 리스트를 변경합니다.
         * @param data 아이템 리스트
         */
        fun setDiseaseItems(data: List<DiseaseData>)

        /**
         * 사고부위 리스트를 변경합니다.
         * @param data 아이템 리스트
         */
        fun setAccidentSiteItems(data: List<AccidentSite>)

        /**
         * 상해아이템 리스트를 변경합니다.
         * @param data 아이템 리스트.
         */
        fun setInjuryItems(data: List<InjuryType>)

        /**
         * Writes straight into the diseaseVerifyType mediator, so the value holds only until one
         * of its seven sources changes and userDiseaseVerifyType replaces it.
         */
        fun setDiseaseVerifyType(data: DiseaseVerifyType)

        /**
         * 선택된 질병구분을 초기화합니다.
         */
        fun clearSelectedType()

        /**
         * 질병 아이템을 선택합니다.
         * @param data 선택 될 아이템 데이터
         */
        fun selectDisease(data: DiseaseData)

        /**
         * 상해 아이템을 선택합니다.
         * @param data 선택 될 아이템 데이터
         */
        fun selectInjury(data: InjuryType)

        /**
         * 사고부위 아이템을 선택합니다.
         * @param data 선택 될 아이템 데이터
         */
        fun selectAccidentSite(data: AccidentSite)

        /**
         * 질병구분을 선택합니다.
         * @param data 선택 될 질병구분 데이터
         */
        fun selectDiseaseType(data: String)

        /**
         * 이 함수는 질병사항을 적절하게 선택했는지 검증 합니다.
         * 질병사항 검증 결과는 diseaseVerifyResult 에 담깁니다.
         */
        fun verifyDiseaseType()

        /**
         * 동의 체크를 변경합니다.
         * @param data 동의 여부
         */
        fun setAgreementChecked(data: Boolean)

        /**
         * 동의 사항을 모두 체크했는지 검증합니다.
         * 검증 결과는 agreementResult 에 담깁니다.
         */
        fun verifyAgreement()

        /**
         * 내부 데이터들을 초기화 합니다.
         */
        fun clear()

        /**
         * 현재 화면을 삭제합니다.
         */
        fun dismiss()
    }

    /**
     * Read-only access to the internal streams, typed as LiveData<*>, so an observer must cast
     * values to the element type it expects; each implementation below returns its backing field
     * unchanged.
     */
    interface LiveDataProvider {

        fun agreementResultSource(): LiveData<*>?

        fun agreementVerifyResultSource(): LiveData<*>?

        fun diseaseVerifyResultSource(): LiveData<*>?

        fun agreementListSource(): LiveData<*>?

        fun diseaseItemsSource(): LiveData<*>?

        fun accidentSiteItemsSource(): LiveData<*>?

        fun injuryItemsSource(): LiveData<*>?

        fun selectedTypeSource(): LiveData<*>?

        fun selectedDiseaseSource(): LiveData<*>?

        fun selectedAccidentSiteSource(): LiveData<*>?

        fun selectedInjurySource(): LiveData<*>?

        fun agreementCheckedSource(): LiveData<*>?

        fun etcDiseaseVisibilitySource(): LiveData<*>?

        fun etcAccidentVisibilitySource(): LiveData<*>?

        fun etcInjuryVisibilitySource(): LiveData<*>?

        fun diseaseVerifyTypeSource(): LiveData<*>?

        fun dismiss(): LiveData<*>?
    }

    /**
     * The four agreement titles and their WebURL links are built in here rather than loaded with
     * the company, and agreementList publishes this same list.
     */
    private val agreementItems = listOf(
        InsuranceCompanyAgreementListItem("서비스 이용약관 동의", WebURL.INSURANCE_SERVICE.url),
        InsuranceCompanyAgreementListItem("개인(신용)정보 수집\u2219이용에 관한 동의", WebURL.INSURANCE_PRIVACY_USE.url),
        InsuranceCompanyAgreementListItem("개인(신용)정보 조회에 관한 동의", WebURL.INSURANCE_PRIVACY_INQUIRY.url),
        InsuranceCompanyAgreementListItem("개인(신용)정보 제공에 관한 동의", WebURL.INSURANCE_THIRD.url)
    )

    private val agreementList = MutableLiveData(agreementItems)

    // 해당 보험사의 이름
    private val companyName = MutableLiveData<String>()

    // 해당 보험사의 아이콘
    private val companyIcon = MutableLiveData<String>()

    // 보험사 질병사항 아이템
    private val diseaseItems = MutableLiveData<List<DiseaseData>>()

    // 보험사 사고부위 아이템
    private val accidentSiteItems = MutableLiveData<List<AccidentSite>>()

    // 보험사 상해유형 아이템
    private val injuryItems = MutableLiveData<List<InjuryType>>()

    // 선택된 질병구분
    private val selectedType = SingleEventLiveData<SelectedType>()

    // 선택된 질병구분이 질병인지 여부
    private val isDiseaseSelected = selectedType.map {
        // Gives true when the type string contains "DISEASE", false for any other non-null type,
        // and null when the type was cleared; the "기타" checks compare with == true or == false, so
        // a null here hides all three detail fields.
        it?.type?.contains("DISEASE")
    }

    // 선택된 질병사항
    private val selectedDisease = SingleEventLiveData<DiseaseData>()

    // 선택된 사고부위
    private val selectedAccidentSite = SingleEventLiveData<AccidentSite>()

    // 선택된 상해유형
    private val selectedInjury = SingleEventLiveData<InjuryType>()

    // 기타 - 질병명 텍스트 표시 여부
    private val etcDiseaseVisibility = MediatorLiveData<Boolean>().apply {
        // The lambda ignores the emitted values and reads the current field values through
        // isETCDiseaseVisibility, so the result depends on both sources at once.
        mergeSources(isDiseaseSelected, selectedDisease) {
            isETCDiseaseVisibility()
        }
    }

    // 기타 - 사고부위 텍스트 표시 여부
    private val etcAccidentVisibility = MediatorLiveData<Boolean>().apply {
        mergeSources(isDiseaseSelected, selectedAccidentSite) {
            isETCAccidentVisibility()
        }
    }

    // 기타 - 상해유형 텍스트 표시 여부
    private val etcInjuryVisibility = MediatorLiveData<Boolean>().apply {
        mergeSources(isDiseaseSelected, selectedInjury) {
            isETCInjuryVisibility()
        }
    }

    // 기타 - 상세사항 입력 텍스트(질병명)
    val diseaseDetail = MutableLiveData<String>()
    // 기타 - 상세사항 입력 텍스트(사고부위)
    val accidentDetail = MutableLiveData<String>()
    // 기타 - 상세사항 입력 텍스트(상해유형)
    val woundDetail = MutableLiveData<String>()

    // 질병사항 결과값
    private val diseaseVerifyResult = SingleEventLiveData<DiseaseVerifyResultType?>()

    // 동의 결과값
    private val agreementResult = SingleEventLiveData<InsuranceAgreementResultType?>()

    // 동의 검증 결과값
    private val agreementVerifyResult = SingleEventLiveData<AgreementVerifyType>()

    // 동의 체크 사항
    private val agreementChecked = SingleEventLiveData<Boolean>()

    // 질병 검증 타입
    private val diseaseVerifyType = MediatorLiveData<DiseaseVerifyType?>().apply {
        // Any change to the claim type, the three selections or the three detail texts recomputes
        // userDiseaseVerifyType, so this value follows the user's input without an explicit verify
        // call.
        mergeSources(selectedType, selectedAccidentSite, selectedDisease, selectedInjury,
                diseaseDetail, accidentDetail, woundDetail) {
            userDiseaseVerifyType()
        }
    }

    private val dismissEvent = SingleEventLiveData<Unit>()

    val actionListener: ActionListener = object : ActionListener {

        override fun setCompanyName(name: String) {
            companyName.value = name
        }

        override fun setCompanyIcon(url: String) {
            companyIcon.value = url
        }

        // Copies the input and pads it with empty items up to a multiple of three, for example 4
        // items plus 2 empties gives 6, 5 plus 1 gives 6, and 0, 3 or 6 stay unchanged; the
        // caller's list is not modified.
        override fun setDiseaseItems(data: List<DiseaseData>) {
            val newData: MutableList<DiseaseData> = mutableListOf()
            newData.addAll(data)
            when {
                newData.size % 3 == 1 -> {
                    val emptyArray = arrayOf(DiseaseData.empty(), DiseaseData.empty())
                    newData.addAll(emptyArray)
                }
                else -> {
                    if (newData.size % 3 != 0) {
                        newData.add(DiseaseData.empty())
                    }
                }
            }
            diseaseItems.value = newData
        }

        // Same multiple-of-three padding as setDiseaseItems, using AccidentSite.empty() as filler.
        override fun setAccidentSiteItems(data: List<AccidentSite>) {
            val newData: MutableList<AccidentSite> = mutableListOf()
            newData.addAll(data)
            when {
                newData.size % 3 == 1 -> {
                    val emptyArray = arrayOf(AccidentSite.empty(), AccidentSite.empty())
                    newData.addAll(emptyArray)
                }
                else -> {
                    if (newData.size % 3 != 0) {
                        newData.add(AccidentSite.empty())
                    }
                }
            }
            accidentSiteItems.value = newData
        }

        // Same multiple-of-three padding as setDiseaseItems, using InjuryType.empty() as filler.
        override fun setInjuryItems(data: List<InjuryType>) {
            val newData: MutableList<InjuryType> = mutableListOf()
            newData.addAll(data)
            when {
                newData.size % 3 == 1 -> {
                    val emptyArray = arrayOf(InjuryType.empty(), InjuryType.empty())
                    newData.addAll(emptyArray)
                }
                else -> {
                    if (newData.size % 3 != 0) {
                        newData.add(InjuryType.empty())
                    }
                }
            }
            injuryItems.value = newData
        }

        override fun setDiseaseVerifyType(data: DiseaseVerifyType) {
            diseaseVerifyType.value = data
        }

        override fun clearSelectedType() {
            selectedType.value = null
        }

        // Sets the flag on the passed object before publishing it; the flag of a previously
        // selected item is not cleared here, so resetting earlier choices is left to whoever holds
        // the list.
        override fun selectDisease(data: DiseaseData) {
            data.isSelected = true
            selectedDisease.value = data
        }

        override fun selectInjury(data: InjuryType) {
            data.isSelected = true
            selectedInjury.value = data
        }

        override fun selectAccidentSite(data: AccidentSite) {
            data.isSelected = true
            selectedAccidentSite.value = data
        }

        // The raw string decides later branching, since isDiseaseSelected and
        // userDiseaseVerifyType test it with contains("DISEASE") and contains("INJURY").
        override fun selectDiseaseType(data: String) {
            selectedType.value = SelectedType(data)
        }

        override fun verifyDiseaseType() {
            // Computes the type afresh from current values instead of reading the
            // diseaseVerifyType LiveData, so a value forced through setDiseaseVerifyType does not
            // affect this check.
            val verifyMessage = getVerifyMessage()
            if (verifyMessage == null) {
                diseaseVerifyResult.value = DiseaseVerifyResultType.PASS
            } else {
                showMessage(verifyMessage)
                diseaseVerifyResult.value = DiseaseVerifyResultType.PENDING
            }
        }

        // agreementVerifyResult follows the checkbox directly, using the same rule as
        // updateAgreementVerifyResult.
        override fun setAgreementChecked(data: Boolean) {
            agreementChecked.value = data
            if (data) {
                agreementVerifyResult.value = AgreementVerifyType.PASS
            } else {
                agreementVerifyResult.value = AgreementVerifyType.NON_READ
            }
        }

        override fun verifyAgreement() {
            // Only agreementChecked == true passes; false or null (after clear) shows "모두 동의해주세요."
            // and emits PENDING.
            val verifyMessage = getAgreementVerifyMessage()
            if (verifyMessage == null) {
                agreementResult.value = InsuranceAgreementResultType.PASS
            } else {
                showMessage(verifyMessage)
                agreementResult.value = InsuranceAgreementResultType.PENDING
            }
        }

        // Resets only the agreement outcome and checkbox; agreementVerifyResult keeps its last
        // value, and selections are reset separately by clearSelections.
        override fun clear() {
            agreementResult.value = null
            agreementChecked.value = null
        }

        override fun dismiss() {
            dismissEvent.call()
        }
    }

    val liveDataProvider: LiveDataProvider = object : LiveDataProvider {
        override fun etcDiseaseVisibilitySource(): LiveData<*>? {
            return etcDiseaseVisibility
        }

        override fun agreementListSource(): LiveData<*>? {
            return agreementList
        }

        override fun accidentSiteItemsSource(): LiveData<*>? {
            return accidentSiteItems
        }

        override fun selectedDiseaseSource(): LiveData<*>? {
            return selectedDisease
        }

        override fun selectedInjurySource(): LiveData<*>? {
            return selectedInjury
        }

        override fun selectedTypeSource(): LiveData<*>? {
            return selectedType
        }

        override fun diseaseItemsSource(): LiveData<*>? {
            return diseaseItems
        }

        override fun agreementCheckedSource(): LiveData<*>? {
            return agreementChecked
        }

        override fun etcInjuryVisibilitySource(): LiveData<*>? {
            return etcInjuryVisibility
        }

        override fun injuryItemsSource(): LiveData<*>? {
            return injuryItems
        }

        override fun selectedAccidentSiteSource(): LiveData<*>? {
            return selectedAccidentSite
        }

        override fun diseaseVerifyResultSource(): LiveData<*>? {
            return diseaseVerifyResult
        }

        override fun etcAccidentVisibilitySource(): LiveData<*>? {
            return etcAccidentVisibility
        }

        override fun agreementResultSource(): LiveData<*>? {
            return agreementResult
        }

        override fun agreementVerifyResultSource(): LiveData<*>? {
            return agreementVerifyResult
        }

        override fun diseaseVerifyTypeSource(): LiveData<*>? {
            return diseaseVerifyType
        }

        // The narrower return type is allowed because Kotlin return types are covariant in
        // overrides.
        override fun dismiss(): SingleEventLiveData<Unit>? {
            return dismissEvent
        }
    }

    fun loadInsuranceCompany(insuranceCompanyId: String) {
        // The use case runs on the IO scheduler and the result is delivered on the main thread, so
        // bindCompanyEntity can set LiveData values with value =; the subscription is handed to
        // addDisposable.
        claimAgreementListUseCase(insuranceCompanyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bindCompanyEntity(it)
                }, {
                    showError(it)
                }).let(::addDisposable)
    }

    /**
     * Leaves selectedType untouched; every assignment here is a source of diseaseVerifyType or of
     * a visibility mediator, so each one recomputes those values in turn.
     */
    fun clearSelections() {
        selectedInjury.value = null
        selectedAccidentSite.value = null
        selectedDisease.value = null
        diseaseDetail.value = null
        accidentDetail.value = null
        woundDetail.value = null
    }

    private fun isETCDiseaseVisibility(): Boolean {
        // Shown only while the claim type is a disease type and the chosen disease name contains
        // "기타"; with no type selected isDiseaseSelected is null and this returns false.
        return if (selectedDisease.value?.name?.contains("기타") == true &&
                isDiseaseSelected.value == true) {
            true
        } else {
            false
        }
    }

    private fun isETCAccidentVisibility(): Boolean {
        // Requires isDiseaseSelected to be exactly false, i.e. a type is selected and it does not
        // contain "DISEASE"; a cleared type hides the field.
        return if (selectedAccidentSite.value?.name?.contains("기타") == true &&
                isDiseaseSelected.value == false) {
            true
        } else {
            false
        }
    }

    private fun isETCInjuryVisibility(): Boolean {
        // Same condition as the accident field but applied to the injury name.
        return if (selectedInjury.value?.name?.contains("기타") == true &&
                isDiseaseSelected.value == false) {
            true
        } else {
            false
        }
    }

    /**
     * Recomputes the agreement state from the stored checkbox value, so after clear() sets it to
     * null this gives NON_READ.
     */
    fun updateAgreementVerifyResult() {
        if (agreementChecked.value == true) {
            agreementVerifyResult.value = AgreementVerifyType.PASS
        } else {
            agreementVerifyResult.value = AgreementVerifyType.NON_READ
        }
    }

    fun dispatchDiseaseVerifyType() {
        // Only tests whether a SelectedType object exists; SelectedType(null) still counts as
        // selected and yields PASS.
        if (selectedType.value == null) {
            actionListener.setDiseaseVerifyType(DiseaseVerifyType.DISEASE_ACCIDENT)
        } else {
            actionListener.setDiseaseVerifyType(DiseaseVerifyType.PASS)
        }
    }

    private fun getAgreementVerifyType(): AgreementVerifyType {
        return if (agreementChecked.value == true) {
            AgreementVerifyType.PASS
        } else {
            AgreementVerifyType.NON_READ
        }
    }

    private fun getAgreementVerifyMessage(): String? {
        // The when covers both enum values, so it needs no else branch and a message is returned
        // only for NON_READ.
        return when (getAgreementVerifyType()) {
            AgreementVerifyType.NON_READ -> "모두 동의해주세요."
            AgreementVerifyType.PASS -> {
                null
            }
        }
    }

    private fun getVerifyMessage(): String? {
        // Translates the verify type into a user message; both detail cases share the same "기타"
        // prompt and PASS maps to null, which callers treat as success.
        return when (userDiseaseVerifyType()) {
            DiseaseVerifyType.DISEASE_ACCIDENT -> "사고유형을 선택해주세요."
            DiseaseVerifyType.DISEASE -> "진단명/병명을 선택해주세요."
            DiseaseVerifyType.DISEASE_DETAIL -> "기타 사유를 입력해주세요."
            DiseaseVerifyType.WOUND -> "상해유형을 선택해주세요."
            DiseaseVerifyType.ACCIDENT -> "사고 부위를 선택해주세요."
            DiseaseVerifyType.ACCIDENT_DETAIL,
            DiseaseVerifyType.WOUND_DETAIL -> "기타 사유를 입력해주세요."
            DiseaseVerifyType.PASS -> {
                null
            }
        }
    }

    /**
     * Walks the checks in a fixed order and returns the first unmet requirement. For example, type
     * "INJURY" with an accident site named "기타" and empty accidentDetail gives ACCIDENT_DETAIL
     * before the injury is checked, and a type containing neither "DISEASE" nor "INJURY" gives
     * PASS.
     */
    private fun userDiseaseVerifyType(): DiseaseVerifyType {
        // 벨리데이션에 사용될 피요한 데이터들 선언
        val diseaseItem = selectedDisease.value?.name
        val accidentItem = selectedAccidentSite.value?.name
        val injuryItem = selectedInjury.value?.name
        val diseaseDetail = this.diseaseDetail.value
        val accidentDetail = this.accidentDetail.value
        val woundDetail = this.woundDetail.value
        val diseaseType = selectedType.value?.type
        // This flag refers to the disease item, and an empty name counts as unselected just like
        // null.
        val isNotSelectedProject = diseaseItem.isNullOrEmpty()
        val isNotSelectedAccident = accidentItem.isNullOrEmpty()
        val isNotSelectedWound = injuryItem.isNullOrEmpty()
        val isNotSelectedType = diseaseType.isNullOrEmpty()
        val isDiseaseFocusOnOther = diseaseItem?.contains("기타") == true
        val isAccidentFocusOnOther = accidentItem?.contains("기타") == true
        val isWoundFocusOnOther = injuryItem?.contains("기타") == true
        val isDiseaseType = diseaseType?.contains("DISEASE") == true
        val isInjuryType = diseaseType?.contains("INJURY") == true

        return when {
            // With no type chosen, the result is PASS only if all three items are selected;
            // otherwise the inner when returns DISEASE_ACCIDENT.
            isNotSelectedType && !isNotSelectedAccident && !isNotSelectedProject && !isNotSelectedWound -> DiseaseVerifyType.PASS
            else -> when {
                isNotSelectedType -> DiseaseVerifyType.DISEASE_ACCIDENT
                // Disease checks come before the injury branch, so a type containing both words
                // that passes the disease checks falls through to the injury checks.
                isDiseaseType && isNotSelectedProject -> DiseaseVerifyType.DISEASE
                // isNullOrEmpty treats whitespace-only detail text as filled in, so "   " passes.
                isDiseaseType && !isNotSelectedProject && isDiseaseFocusOnOther && diseaseDetail.isNullOrEmpty() -> DiseaseVerifyType.DISEASE_DETAIL
                isInjuryType -> {
                    when {
                        isNotSelectedAccident -> DiseaseVerifyType.ACCIDENT
                        !isNotSelectedAccident && isAccidentFocusOnOther && accidentDetail.isNullOrEmpty() -> DiseaseVerifyType.ACCIDENT_DETAIL
                        isNotSelectedWound -> DiseaseVerifyType.WOUND
                        !isNotSelectedWound && isWoundFocusOnOther && woundDetail.isNullOrEmpty() -> DiseaseVerifyType.WOUND_DETAIL
                        else -> DiseaseVerifyType.PASS
                    }
                }
                else -> DiseaseVerifyType.PASS
            }
        }
    }

    private fun bindCompanyEntity(entity: InsuranceCompanyEntity) {
        // Goes through actionListener rather than setting the LiveData directly, so the loaded
        // lists get the same multiple-of-three padding as any other caller.
        with(actionListener) {
            setCompanyName(entity.name)
            setCompanyIcon(entity.icon)
            setDiseaseItems(entity.diagnosisName.map { DiseaseData(it) })
            setInjuryItems(entity.injuryType.map { InjuryType(it) })
            setAccidentSiteItems(entity.accidentSite.map { AccidentSite(it) })
        }
    }

    // 질병 종류 타입
    data class SelectedType(
        val type: String?
    )

    companion object
}
