/*
 * Holds the immutable UI state of a reception form: a treatment-room section, a symptom section
 * with optional detail items, a free-text request and the most recent payment. Selection is kept
 * as isSelected flags on list items, so every "selected" lookup scans its list and takes the first
 * flagged entry. validate checks the room section, then the symptom section, then the details, and
 * reports only the first failure; isValid and isValidated both wrap it. buildSummary reads the
 * same selected symptom, its details and the comment to build one slash-joined string.
 */
package app.reception

import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import reception4.ValidationResult

/**
 * 접수 정보 UI 상태
 */
data class ReceptionInformationState(
    val receptionUserName: String,  // 접수자 이름
    val telvoLinState: TelvoLinState2,  // 진료실 정보 상태
    val symptomState: SymptomState,  // 증상 정보 상태
    val comment: String? = null,  // 환자 요청사항
    val recentPaymentState: RecentPaymentState?,  // 최근 결제 정보
    val isShowCommentInputFieldDialog: Boolean = false,  // 요청사항 입력 다이얼로그 표시 여부
    val isPaymentListBottomSheetVisible: Boolean = false  // 결제 수단 선택 BottomSheet 표시 여부
) {

    companion object {
        /**
         * Both sections start in the Disabled section state through their defaults, the comment is
         * null and both the dialog and the bottom sheet are hidden.
         */
        val EMPTY = ReceptionInformationState(
            receptionUserName = "",
            telvoLinState = TelvoLinState2.EMPTY,
            symptomState = SymptomState.EMPTY,
            recentPaymentState = null
        )
    }

    /**
     * Reruns the whole validate chain on each call and gives the same answer as isValidated.
     */
    fun isValid(): Boolean = validate() is ValidationResult.Valid

    fun isValidated(): Boolean = validate() is ValidationResult.Valid

    /**
     * UI용 접수 요약 정보 생성
     *
     * @return 증상, 상세증상, 요청사항을 "/"로 결합한 문자열 (예: "두통/편두통,긴장성두통/예약 시간 앞당길 수 있나요?"), 비어 있으면 null
     */
    fun buildSummary(): String? {
        // A slash is written only when the builder already holds text, so the result never starts
        // or ends with a separator.
        val builder = StringBuilder()

        val selectedSymptomItem = symptomState.findSelectedItem()
        // Derived from the same first selected symptom, so it is empty whenever
        // selectedSymptomItem is null; details can never appear without a symptom name in front of
        // them.
        val details = symptomState.selectedDetails

        if (selectedSymptomItem != null) {
            if (builder.isNotEmpty()) builder.append("/")
            builder.append(selectedSymptomItem.name)
        }

        if (details.isNotEmpty()) {
            if (builder.isNotEmpty()) builder.append("/")
            // This joins the titles of only the selected details under the selected symptom.
            builder.append(details.joinToString(",") { it.title })
        }

        // An empty comment counts as absent, but a comment of only spaces is still appended.
        comment?.takeIf { it.isNotEmpty() }?.let {
            if (builder.isNotEmpty()) builder.append("/")
            builder.append(it)
        }

        // Example: symptom "두통" with selected details "편두통" and "긴장성두통" and a null comment gives
        // "두통/편두통,긴장성두통"; with nothing selected and no comment the result is null rather than "".
        return builder.toString().takeIf { it.isNotEmpty() }
    }

    /**
     * The checks run in a fixed order and return at the first failure, so the message always names
     * the earliest missing section. For the room, only sectionState is checked, not whether any
     * item is flagged.
     */
    fun validate(): ValidationResult {
        // 1. 진료실 필수 검증
        if (telvoLinState.sectionState !is SectionState2.Selected) {
            return ValidationResult.Invalid("진료실을 선택해 주세요.")
        }

        // 2. 증상 필수 검증
        if (symptomState.sectionState !is SectionState2.Selected) {
            return ValidationResult.Invalid("진료항목을 선택해 주세요.")
        }

        // 3. 상세 증상 필수 검증 (증상항목이 상세증상 리스트를 가진 경우)
        val selectedSymptomItem = symptomState.findSelectedItem()
        // A null or empty detail list skips the detail requirement entirely; this is the same test
        // that hasSymptomDetails performs.
        if (selectedSymptomItem?.symptomDetailList?.isNotEmpty() == true) {
            // symptomDetailList is computed from the same findSelectedItem call, so it lists the
            // details of the item checked just above.
            val hasSelectedDetail = symptomState.symptomDetailList.any { it.isSelected }
            if (!hasSelectedDetail) {
                return ValidationResult.Invalid("상세증상을 선택해 주세요.")
            }
        }

        return ValidationResult.Valid
    }

    /**
     * 섹션 선택 상태: Disabled, UnSelected, Selected
     */
    sealed class SectionState2 {
        /**
         * Disabled is the default sectionState for both the room and the symptom sections.
         */
        data object Disabled : SectionState2()
        data object UnSelected : SectionState2()
        data object Selected : SectionState2()
    }

    /**
     * 진료실 정보 상태
     */
    data class TelvoLinState2(
        val title: String, // 타이틀 "진료실 선택"
        val subTitle: String?, // 선택된 서브 타이틀
        val telvoLinList: List<TelvoLinItem>,
        val waitCountOption: WaitCountOption? = null,
        val isExpanded: Boolean = false, // 리스트 펼침 여부
        val sectionState: SectionState2 = SectionState2.Disabled
    ) {
        companion object {
            /**
             * Starts with no rooms, no wait-count option, collapsed and Disabled.
             */
            val EMPTY = TelvoLinState2(
                title = "진료실 선택",
                subTitle = null,
                telvoLinList = emptyList()
            )
        }

        /**
         * first throws NoSuchElementException when no item has this unitKey. Callers must pass a
         * key that is in telvoLinList.
         */
        fun findItem(unitKey: String): TelvoLinItem {
            // If several items share a unitKey, the one earliest in the list is returned.
            return telvoLinList.first {
                it.unitKey == unitKey
            }
        }

        fun findSelectedItem(): TelvoLinItem? {
            // Returns null when no item is flagged; if more than one is flagged, the earliest
            // wins.
            return telvoLinList.firstOrNull { it.isSelected }
        }

        /**
         * 진료실 항목
         */
        data class TelvoLinItem(
            val usePaper: Boolean,
            val usePayment: Boolean,
            val useMedicalQuestionnaire: Boolean,
            val unitTitle: String,
            val unitKey: String,
            val stateMessage: String,
            val subStateMessage: String,
            val subject: String,
            val symptomListText: String,
            val reasonMessage: String,
            val memo: Memo?,
            val isSelected: Boolean,
            val isEnabled: Boolean
        ) {
            data class Memo(
                val value: String?,
                val isVisible: Boolean
            )

            override fun toString(): String {
                return "Item(usePaper=$usePaper, usePayment=$usePayment, useMedicalQuestionnaire=$useMedicalQuestionnaire, unitTitle=$unitTitle, unitKey=$unitKey, stateMessage=$stateMessage, subStateMessage=$subStateMessage, subject=$subject, symptomListText=$symptomListText, reasonMessage=$reasonMessage, memo=$memo, isSelected=$isSelected, isEnabled=$isEnabled)"
            }
        }

        override fun toString(): String {
            // The label is "TelvoLinState", not the class name, and the room items print with the
            // label "Item".
            return "TelvoLinState(title=$title, subTitle=$subTitle, telvoLinList=$telvoLinList, waitCountOption=$waitCountOption, isExpanded=$isExpanded, sectionState=$sectionState)"
        }
    }

    /**
     * 증상 정보 상태
     */
    data class SymptomState(
        val title: String,  // 타이틀 "진료항목 선택"
        val subTitle: String?,  // 선택된 서브 타이틀
        val symptomList: List<SymptomItem>,
        val serviceTypes: List<*>? = null,
        val isExpanded: Boolean = false,  // 리스트 펼침 여부
        val isVisible: Boolean = true,
        val sectionState: SectionState2 = SectionState2.Disabled
    ) {
        companion object {
            val EMPTY = SymptomState(
                title = "진료항목 선택",
                subTitle = null,
                symptomList = emptyList()
            )
        }

        /**
         * Recomputed on every access; both "no symptom selected" and "selected symptom has a null
         * list" give an empty list.
         */
        val symptomDetailList: List<SymptomItem.SymptomDetail2>
            get() = findSelectedItem()?.symptomDetailList ?: emptyList()

        /**
         * 선택된 상세증상 목록
         */
        val selectedDetails: List<SymptomItem.SymptomDetail2>
            get() = symptomDetailList.filter { it.isSelected }

        /**
         * 선택된 증상이 상세증상 리스트를 가지는지 여부
         */
        fun hasSymptomDetails(): Boolean {
            return findSelectedItem()?.symptomDetailList?.isNotEmpty() == true
        }

        fun findItemById(id: String): SymptomItem {
            // Throws NoSuchElementException when no symptom has this id; duplicates resolve to the
            // first match.
            return symptomList.first { it.id == id }
        }

        fun findSelectedItem(): SymptomItem? {
            // Returns null when nothing is flagged; with several flagged items, the earliest one
            // drives the summary, the details and the validation.
            return symptomList.firstOrNull { it.isSelected }
        }

        /**
         * 증상 항목
         */
        data class SymptomItem(
            val id: String,
            val name: String,
            val isSelected: Boolean,
            val symptomDetailList: List<SymptomDetail2>?
        ) {
            /**
             * 상세 증상 항목
             */
            data class SymptomDetail2(
                val title: String,
                val isSelected: Boolean
            ) {
                /**
                 * Prints a short form labeled "Detail" that holds only the title and the selection
                 * flag.
                 */
                override fun toString(): String {
                    return "Detail(title=$title, isSelected=$isSelected)"
                }
            }

            override fun toString(): String {
                return "Item(id=$id, name=$name, isSelected=$isSelected, symptomDetailList=$symptomDetailList)"
            }
        }

        override fun toString(): String {
            // serviceTypes is an untyped list, so its elements print through their own toString.
            return "SymptomState(title=$title, subTitle=$subTitle, symptomList=$symptomList, serviceTypes=$serviceTypes, isExpanded=$isExpanded, isVisible=$isVisible, sectionState=$sectionState)"
        }
    }

    /**
     * 최근 결제 정보
     */
    data class RecentPaymentState(
        val payMethodName: String?,
        val cardNum: String?,
        val nickName: String?,
        val billingKey: String?,
        val payMethodType: PayMethodType?
    )

}
