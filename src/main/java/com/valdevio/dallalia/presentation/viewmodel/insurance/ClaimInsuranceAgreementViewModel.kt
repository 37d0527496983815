/*
 * Backs an insurance-claim screen where the user picks a claim type, then either a diagnosis or an
 * accident site plus an injury type, and accepts a fixed set of agreements. loadAgreements fetches
 * a company entity off the main thread and pushes its name, icon and three option lists through
 * the listener, which pads each list to a multiple of three. User picks arrive through the same
 * listener object and land in private LiveData fields. Derived LiveData built from those fields
 * drive the '기타' detail inputs and a running DiseaseVerifyType. Confirm actions re-run the same
 * checks, show a toast on failure and publish PENDING or PASS, and the view reads everything
 * through uiState as read-only LiveData.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import ab.addSources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ka.BaseViewModel

class ClaimInsuranceAgreementViewModel(
    private val getClaimInsuranceAgreementListUseCase: GetClaimInsuranceAgreementListUseCase,
) : BaseViewModel() {

    // 기본 약관 동의 항목
    private val defaultAgreements = listOf(
        InsuranceCompanyAgreementListItem("서비스 이용약관 동의", WebURL.INSURANCE_SERVICE.url),
        InsuranceCompanyAgreementListItem("개인(신용)정보 수집∙이용에 관한 동의", WebURL.INSURANCE_PRIVACY_USE.url),
        InsuranceCompanyAgreementListItem("개인(신용)정보 조회에 관한 동의", WebURL.INSURANCE_PRIVACY_INQUIRY.url),
        InsuranceCompanyAgreementListItem("개인(신용)정보 제공에 관한 동의", WebURL.INSURANCE_THIRD.url),
    )

    /**
     * Seeded once with the four default items and never written again, so the agreement list does
     * not depend on the loaded company.
     */
    private val agreementListLiveData: LiveData<List<InsuranceCompanyAgreementListItem>> =
        MutableLiveData(defaultAgreements)
    private val nameLiveData = MutableLiveData<String>()
    private val urlLiveData = MutableLiveData<String>()
    private val diseaseListLiveData = MutableLiveData<List<DiseaseData>>()
    private val accidentSiteListLiveData = MutableLiveData<List<AccidentSite>>()
    private val injuryTypeListLiveData = MutableLiveData<List<InjuryType>>()

    private val selectedTypeEvent = SingleEventLiveData<SelectedType>()
    /**
     * Yields null when no type is selected, true when the type string contains "DISEASE", and
     * false otherwise; the etc checks below compare against true or false explicitly, so a null
     * type hides every detail input.
     */
    private val isDiseaseSelected: LiveData<Boolean?> =
        Transformations.map(selectedTypeEvent) { selectedType: SelectedType? ->
            selectedType?.type?.contains("DISEASE")
        }
    private val selectedDisease = SingleEventLiveData<DiseaseData>()
    private val selectedAccidentSite = SingleEventLiveData<AccidentSite>()
    private val selectedInjury = SingleEventLiveData<InjuryType>()

    /**
     * Each etc-visibility mediator is registered through addSources on the type flag and on one
     * selection. Its block reads current values rather than the emitted one, so the result is the
     * same whichever source fired.
     */
    private val etcDiseaseVisible: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSources(
                isDiseaseSelected,
                selectedDisease
            ) {
                isETCDiseaseVisibility()
            }
        }
    private val etcAccidentVisible: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSources(isDiseaseSelected, selectedAccidentSite) {
                isETCAccidentVisibility()
            }
        }
    private val etcInjuryVisible: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSources(isDiseaseSelected, selectedInjury) {
                isETCInjuryVisibility()
            }
        }

    /**
     * These three are public and mutable so the detail text fields can write into them directly;
     * they also feed diseaseVerifyTypeLiveData.
     */
    val diseaseDetail = MutableLiveData<String>()
    val accidentDetail = MutableLiveData<String>()
    val woundDetail = MutableLiveData<String>()

    private val diseaseVerifyResult = SingleEventLiveData<DiseaseVerifyResultType>()
    private val agreementResult = SingleEventLiveData<InsuranceAgreementResultType>()

    private val agreementVerifyTypeEvent = SingleEventLiveData<AgreementVerifyType>()
    private val agreementChecked = SingleEventLiveData<Boolean>()

    /**
     * Lists every input the verification reads, including the three detail texts, and recomputes
     * from all of them through userDiseaseVerifyType. listener.onDiseaseVerifyTypeChanged can also
     * overwrite its value directly.
     */
    private val diseaseVerifyTypeLiveData = MediatorLiveData<DiseaseVerifyType>().apply {
        addSources(
            selectedTypeEvent,
            selectedAccidentSite,
            selectedDisease,
            selectedInjury,
            diseaseDetail,
            accidentDetail,
            woundDetail,
        ) {
            userDiseaseVerifyType()
        }
    }

    private val dismissEvent = SingleEventLiveData<Unit>()

    /**
     * Resets the three picks and their detail texts but leaves the claim type alone;
     * listener.onTypeCleared resets that separately.
     */
    fun clearSelections() {
        selectedInjury.value = null
        selectedAccidentSite.value = null
        selectedDisease.value = null
        diseaseDetail.value = null
        accidentDetail.value = null
        woundDetail.value = null
    }

    /**
     * Runs the use case on the IO scheduler and delivers on the main thread, so applyEntity can
     * set LiveData values synchronously; the subscription is handed to addDisposable, and failures
     * go to onError.
     */
    fun loadAgreements(insuranceCompanyId: String) {
        addDisposable(
            getClaimInsuranceAgreementListUseCase.invoke(insuranceCompanyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::applyEntity,
                    ::onError
                )
        )
    }

    /**
     * Routes the loaded entity through the listener's own setters, so the padding in the list
     * handlers also applies to server data.
     */
    private fun applyEntity(entity: InsuranceCompanyEntity) {
        listener.onNameChanged(entity.name)
        listener.onUrlSelected(entity.icon)
        listener.onDiseaseListChanged(entity.diagnosisName.map { name -> DiseaseData(name) })
        listener.onInjuryListChanged(entity.injuryType.map { type -> InjuryType(type) })
        listener.onAccidentSiteListChanged(entity.accidentSite.map { site -> AccidentSite(site) })
    }

    /**
     * Accident and injury details apply only to a non-disease type, so these two checks require
     * the flag to be exactly false, while the disease check requires exactly true.
     */
    private fun isETCAccidentVisibility(): Boolean {
        return selectedAccidentSite.value?.name?.contains("기타") == true
                && isDiseaseSelected.value == false
    }

    private fun isETCDiseaseVisibility(): Boolean {
        return selectedDisease.value?.name?.contains("기타") == true
                && isDiseaseSelected.value == true
    }

    private fun isETCInjuryVisibility(): Boolean {
        return selectedInjury.value?.name?.contains("기타") == true
                && isDiseaseSelected.value == false
    }

    /**
     * Same rule as the agreementVerifyType getter: a null or false check state counts as NON_READ.
     */
    fun updateAgreementVerifyType() {
        if (agreementChecked.value == true) {
            agreementVerifyTypeEvent.value = AgreementVerifyType.PASS
        } else {
            agreementVerifyTypeEvent.value = AgreementVerifyType.NON_READ
        }
    }

    /**
     * Checks only whether a type exists and writes the result straight into the mediator, without
     * looking at the picks that userDiseaseVerifyType examines.
     */
    fun updateDiseaseVerifyType() {
        if (selectedTypeEvent.value == null) {
            listener.onDiseaseVerifyTypeChanged(DiseaseVerifyType.DISEASE_ACCIDENT)
        } else {
            listener.onDiseaseVerifyTypeChanged(DiseaseVerifyType.PASS)
        }
    }

    /**
     * Returns the first unmet requirement in a fixed order, so the error message names the
     * earliest missing step. A type containing neither "DISEASE" nor "INJURY" reaches the final
     * PASS. The "기타" flags only matter when the matching pick is non-empty.
     */
    private fun userDiseaseVerifyType(): DiseaseVerifyType {
        val isDiseaseEmpty: Boolean = selectedDisease.value?.name.isNullOrEmpty()
        val isAccidentSiteEmpty: Boolean = selectedAccidentSite.value?.name.isNullOrEmpty()
        val isWoundEmpty: Boolean = selectedInjury.value?.name.isNullOrEmpty()

        val diseaseDetailEmpty = diseaseDetail.value.isNullOrEmpty()
        val accidentDetailEmpty = accidentDetail.value.isNullOrEmpty()
        val woundDetailEmpty = woundDetail.value.isNullOrEmpty()

        val selectedTypeName: String? = selectedTypeEvent.value?.type
        val isSelectedTypeEmpty = selectedTypeName.isNullOrEmpty()
        val isETCDisease = selectedDisease.value?.name?.contains("기타") == true
        val isETCAccident = selectedAccidentSite.value?.name?.contains("기타") == true
        val isETCInjury = selectedInjury.value?.name?.contains("기타") == true

        val isDisease = selectedTypeName?.contains("DISEASE") == true
        val isInjury = selectedTypeName?.contains("INJURY") == true

        return when {
            // With no type, all three picks must be non-empty to pass; any missing one gives
            // DISEASE_ACCIDENT, which asks for the type.
            isSelectedTypeEmpty && !isAccidentSiteEmpty && !isDiseaseEmpty && !isWoundEmpty -> DiseaseVerifyType.PASS
            isSelectedTypeEmpty -> DiseaseVerifyType.DISEASE_ACCIDENT

            // Example: type "DISEASE", disease name containing "기타", diseaseDetail "" →
            // isDiseaseEmpty false, isETCDisease true, diseaseDetailEmpty true → DISEASE_DETAIL.
            isDisease && isDiseaseEmpty -> DiseaseVerifyType.DISEASE
            isDisease && !isDiseaseEmpty && isETCDisease && diseaseDetailEmpty -> DiseaseVerifyType.DISEASE_DETAIL

            // For an injury type the accident-site checks come before the wound checks. For
            // example, an empty site with an empty wound yields ACCIDENT, not WOUND.
            isInjury && isAccidentSiteEmpty -> DiseaseVerifyType.ACCIDENT
            isInjury && !isAccidentSiteEmpty && isETCAccident && accidentDetailEmpty -> DiseaseVerifyType.ACCIDENT_DETAIL

            isInjury && isWoundEmpty -> DiseaseVerifyType.WOUND
            isInjury && !isWoundEmpty && isETCInjury && woundDetailEmpty -> DiseaseVerifyType.WOUND_DETAIL
            else -> DiseaseVerifyType.PASS
        }
    }

    /**
     * Wraps the raw type string so a null type can still be carried as a value.
     */
    data class SelectedType(
        val type: String?,
    )

    /**
     * Read-only contract the view observes; every member is LiveData, so the view cannot set the
     * fields behind it.
     */
    interface UiState2 {
        val diseaseListLiveData: LiveData<List<DiseaseData>>
        val agreementListLiveData: LiveData<List<InsuranceCompanyAgreementListItem>>

        val accidentSiteListLiveData: LiveData<List<AccidentSite>>

        val injuryTypeListLiveData: LiveData<List<InjuryType>>

        val selectedTypeEvent: LiveData<SelectedType>

        val selectedDisease: LiveData<DiseaseData>
        val selectedAccidentSite: LiveData<AccidentSite>
        val selectedInjury: LiveData<InjuryType>

        val etcDiseaseVisible: LiveData<Boolean>
        val etcAccidentVisible: LiveData<Boolean>
        val etcInjuryVisible: LiveData<Boolean>

        val diseaseVerifyResult: LiveData<DiseaseVerifyResultType>

        val agreementResult: LiveData<InsuranceAgreementResultType>

        val agreementVerifyTypeEvent: LiveData<AgreementVerifyType>
        val agreementChecked: LiveData<Boolean>
        val diseaseVerifyTypeLiveData: LiveData<DiseaseVerifyType>

        fun dismiss(): LiveData<Unit>
    }

    /**
     * Each override points at the private field of the same name, so both sides share one
     * instance, not a copy.
     */
    val uiState = object : UiState2 {
        override val diseaseListLiveData: LiveData<List<DiseaseData>> =
            this@ClaimInsuranceAgreementViewModel.diseaseListLiveData
        override val agreementListLiveData: LiveData<List<InsuranceCompanyAgreementListItem>> =
            this@ClaimInsuranceAgreementViewModel.agreementListLiveData
        override val accidentSiteListLiveData: LiveData<List<AccidentSite>> =
            this@ClaimInsuranceAgreementViewModel.accidentSiteListLiveData
        override val injuryTypeListLiveData: LiveData<List<InjuryType>> =
            this@ClaimInsuranceAgreementViewModel.injuryTypeListLiveData
        override val selectedTypeEvent: LiveData<SelectedType> =
            this@ClaimInsuranceAgreementViewModel.selectedTypeEvent

        override val selectedDisease: LiveData<DiseaseData> = this@ClaimInsuranceAgreementViewModel.selectedDisease
        override val selectedAccidentSite: LiveData<AccidentSite> =
            this@ClaimInsuranceAgreementViewModel.selectedAccidentSite
        override val selectedInjury: LiveData<InjuryType> = this@ClaimInsuranceAgreementViewModel.selectedInjury
        override val etcDiseaseVisible: LiveData<Boolean> = this@ClaimInsuranceAgreementViewModel.etcDiseaseVisible
        override val etcAccidentVisible: LiveData<Boolean> = this@ClaimInsuranceAgreementViewModel.etcAccidentVisible
        override val etcInjuryVisible: LiveData<Boolean> = this@ClaimInsuranceAgreementViewModel.etcInjuryVisible
        override val diseaseVerifyResult: LiveData<DiseaseVerifyResultType> =
            this@ClaimInsuranceAgreementViewModel.diseaseVerifyResult

        override val agreementResult: LiveData<InsuranceAgreementResultType> =
            this@ClaimInsuranceAgreementViewModel.agreementResult

        override val agreementVerifyTypeEvent: LiveData<AgreementVerifyType> =
            this@ClaimInsuranceAgreementViewModel.agreementVerifyTypeEvent
        override val agreementChecked: LiveData<Boolean> = this@ClaimInsuranceAgreementViewModel.agreementChecked
        override val diseaseVerifyTypeLiveData: LiveData<DiseaseVerifyType> =
            this@ClaimInsuranceAgreementViewModel.diseaseVerifyTypeLiveData

        // Exposed as a function rather than a property; it still returns the same dismissEvent
        // instance on each call.
        override fun dismiss(): LiveData<Unit> = this@ClaimInsuranceAgreementViewModel.dismissEvent
    }

    interface Listener {
        fun onTypeSelected(type: String)
        fun onDiseaseSelected(disease: DiseaseData)
        fun onAccidentSiteSelected(accidentSite: AccidentSite)
        fun onInjurySelected(injuryType: InjuryType)
        fun onAgreementChecked(isChecked: Boolean)

        fun onNameChanged(name: String)
        fun onUrlSelected(url: String)
        fun onDiseaseListChanged(list: List<DiseaseData>)
        fun onInjuryListChanged(list: List<InjuryType>)
        fun onAccidentSiteListChanged(list: List<AccidentSite>)

        fun onTypeCleared()
        fun onDiseaseVerifyTypeChanged(type: DiseaseVerifyType)

        fun onDiseaseConfirmed()
        fun onAgreementConfirmed()
        fun clear()
        fun dismiss()
    }

    /**
     * Doubles as the view's event sink and as the internal setter path used by applyEntity and the
     * update methods.
     */
    val listener = object : Listener {
        override fun onTypeSelected(type: String) {
            selectedTypeEvent.value = SelectedType(type = type)
        }

        // Marks the tapped item selected before publishing it; the three select handlers leave
        // earlier picks' flags as they were.
        override fun onDiseaseSelected(disease: DiseaseData) {
            disease.selected = true
            selectedDisease.value = disease
        }

        override fun onAccidentSiteSelected(accidentSite: AccidentSite) {
            accidentSite.selected = true
            selectedAccidentSite.value = accidentSite
        }

        override fun onInjurySelected(injuryType: InjuryType) {
            injuryType.selected = true
            selectedInjury.value = injuryType
        }

        // Stores the check state and emits the matching verify type in the same call, so observers
        // of either field see consistent values.
        override fun onAgreementChecked(isChecked: Boolean) {
            agreementChecked.value = isChecked
            if (isChecked) {
                agreementVerifyTypeEvent.value = AgreementVerifyType.PASS
            } else {
                agreementVerifyTypeEvent.value = AgreementVerifyType.NON_READ
            }
        }

        override fun onNameChanged(name: String) {
            nameLiveData.value = name
        }

        override fun onUrlSelected(url: String) {
            urlLiveData.value = url
        }

        // Pads with empty placeholders up to the next multiple of three. For example, 7 items
        // gives 7 % 3 == 1, so 2 are added for 9, and 5 items gives 5 % 3 == 2, so 1 is added for
        // 6. Sizes divisible by three, including an empty list, are left unchanged.
        override fun onDiseaseListChanged(data: List<DiseaseData>) {
            diseaseListLiveData.value = data
                .let {
                    when {
                        it.size % 3 == 1 -> it + DiseaseData.empty() + DiseaseData.empty()
                        it.size % 3 != 0 -> it + DiseaseData.empty()
                        else -> it
                    }
                }
        }

        // Same padding rule as the disease list, using InjuryType.empty() placeholders.
        override fun onInjuryListChanged(list: List<InjuryType>) {
            injuryTypeListLiveData.value = list
                .let {
                    when {
                        it.size % 3 == 1 -> it + InjuryType.empty() + InjuryType.empty()
                        it.size % 3 != 0 -> it + InjuryType.empty()
                        else -> it
                    }
                }
        }

        // Same padding rule again, using AccidentSite.empty() placeholders.
        override fun onAccidentSiteListChanged(data: List<AccidentSite>) {
            accidentSiteListLiveData.value = data
                .let {
                    when {
                        it.size % 3 == 1 -> it + AccidentSite.empty() + AccidentSite.empty()
                        it.size % 3 != 0 -> it + AccidentSite.empty()
                        else -> it
                    }
                }
        }

        // Setting null makes isDiseaseSelected null, which hides all three detail inputs.
        override fun onTypeCleared() {
            selectedTypeEvent.value = null
        }

        // Writes into the mediator directly; its value stays until one of its sources changes and
        // it recomputes.
        override fun onDiseaseVerifyTypeChanged(type: DiseaseVerifyType) {
            diseaseVerifyTypeLiveData.value = type
        }

        // The let block ends with an assignment and so returns Unit, which is non-null, so the run
        // branch executes only when there is no error message.
        override fun onDiseaseConfirmed() {
            diseaseErrorMessage?.let {
                showErrorToast(it)
                diseaseVerifyResult.value = DiseaseVerifyResultType.PENDING
            } ?: kotlin.run {
                diseaseVerifyResult.value = DiseaseVerifyResultType.PASS
            }
        }

        // Same toast-then-PENDING versus PASS pattern as onDiseaseConfirmed, driven by the
        // agreement check state.
        override fun onAgreementConfirmed() {
            agreementErrorMessage?.let {
                showErrorToast(it)
                agreementResult.value = InsuranceAgreementResultType.PENDING
            } ?: kotlin.run {
                agreementResult.value = InsuranceAgreementResultType.PASS
            }
        }

        // Nulling agreementChecked makes agreementVerifyType NON_READ until the box is checked
        // again.
        override fun clear() {
            agreementResult.value = null
            agreementChecked.value = null
        }

        override fun dismiss(){
            dismissEvent.call()
        }
    }

    /**
     * Computed on each read from agreementChecked rather than from agreementVerifyTypeEvent, so it
     * reflects the latest check state even when no event was sent.
     */
    val agreementVerifyType: AgreementVerifyType
        get() {
            return if (agreementChecked.value == true) {
                AgreementVerifyType.PASS
            } else {
                AgreementVerifyType.NON_READ
            }
        }

    private val agreementErrorMessage: String?
        get() {
            return when (agreementVerifyType) {
                AgreementVerifyType.PASS -> null
                AgreementVerifyType.NON_READ -> {
                    "모두 동의해주세요."
                }
            }
        }
    /**
     * Re-runs the full verification on every read instead of using the mediator's last value; the
     * three detail cases share one prompt.
     */
    private val diseaseErrorMessage: String?
        get() = when (userDiseaseVerifyType()) {
            DiseaseVerifyType.PASS -> null
            DiseaseVerifyType.DISEASE_ACCIDENT -> {
                "사고유형을 선택해주세요."
            }

            DiseaseVerifyType.DISEASE -> {
                "진단명/병명을 선택해주세요."
            }

            DiseaseVerifyType.ACCIDENT -> {
                "사고 부위를 선택해주세요."
            }

            DiseaseVerifyType.WOUND -> {
                "상해유형을 선택해주세요."
            }

            DiseaseVerifyType.DISEASE_DETAIL,
            DiseaseVerifyType.ACCIDENT_DETAIL,
            DiseaseVerifyType.WOUND_DETAIL,
            -> {
                "기타 사유를 입력해주세요."
            }
        }
}
