/*
 * Defines the immutable screen state, the actions that change it and the one-shot effects for a
 * document list with two tabs, one for hospital documents and one for checkup documents. The
 * hospital documents and the checkup documents each have their own date range, period label,
 * all-loaded flag and document collection in the state. The nested document types compute their
 * labels and access flags from their paper lists. Action and Effect are sealed, so a `when` over
 * either one can cover every case without an else branch.
 */
package app.document.papers

import com.valdevio.dallalia.shared.enumeration.document.PaperType
import org.joda.time.DateTime

interface DocumentListContract {

    /**
     * The four date defaults call DateTime.now() each time a State is built with them, so a fresh
     * state covers the month before its creation. copy() keeps the current dates unless they are
     * passed in. pageCount defaults to the number of Tab entries, which is 2.
     */
    data class State(
        val showLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val showDownload: Boolean = false,
        val selectedTab: Tab = Tab.HOSPITAL,
        val pageCount: Int = Tab.entries.size,
        val dialog: Dialog = Dialog(),
        val isFetched: Boolean = false,
        val showOnBoardingDocument: Boolean = false,
        val showNameFilterBottomSheet: Boolean = false,
        val showDateTimeFilterBottomSheet: Boolean = false,
        val isAllLoadedHospitalDocument: Boolean = false,
        val isAllLoadedCheckUpDocument: Boolean = false,
        val selectedUser: String = "",
        val selectedPeriodHospital: String = "",
        val selectedPeriodCheckUp: String = "",
        val hospitalStartedDate: Long? = DateTime.now().minusMonths(1).millis,
        val hospitalEndDate: Long? = DateTime.now().millis,
        val checkUpStartedDate: Long? = DateTime.now().minusMonths(1).millis,
        val checkUpEndDate: Long? = DateTime.now().millis,

        val hospitalDocuments: Map<String, List<HospitalDocument>> = emptyMap(),
        val checkupDocuments: List<CheckUpDocument> = emptyList()
    ) {

        data class CheckUpDocument(
            val isUser: Boolean,
            val familyMemberId: String?,
            val hospitalId: String,
            val papers: List<Paper>,
            val receptionId: String,
            val userName: String,
            val createdAt: String,
            val receptionDate: String,
            val patientAmount: String?,
            val hospitalTitle: String,
            val userProfileImage: String?,
            val userGender: String
        ) {
            /**
             * papers.first() throws NoSuchElementException on an empty list, and every property
             * below reads firstPaper, so an entry needs at least one paper.
             */
            val firstPaper: Paper
                get() = papers.first()

            val isInspection: Boolean
                get() = firstPaper.type == PaperType.INSPECTION

            /**
             * An inspection paper is accessible whatever its isValid value; any other type depends
             * only on isValid.
             */
            val isAccessible: Boolean
                get() = isInspection ||  firstPaper.isValid

            /**
             * Only an explicit false counts here, so a null isDecrypted never requires a password
             * change. Example: a valid non-inspection paper with isDecrypted false gives true, but
             * with isDecrypted null it gives false.
             */
            val isPasswordChangeRequired : Boolean
                get() = isInspection.not() && firstPaper.isDecrypted == false && firstPaper.isValid

            /**
             * The branches are checked in order. For example, a non-inspection first paper with
             * isValid false fails the first two branches and gets the third message.
             */
            val statusMessage: String
                get() = when {
                    isInspection -> "검사 결과지 확인"
                    !isInspection && isAccessible -> "검진 결과지 확인"
                    !isInspection && !isAccessible -> "비밀번호 변경으로 검진 결과지를 확인할 수 없습니다."
                    else -> "검사 결과지 확인"
                }

            val paperId: String
                get() = firstPaper.paperId
        }

        /**
         * The default is a hidden dialog with empty text and a single button. UpdateDialog carries
         * every one of these fields.
         */
        data class Dialog(
            val title: String = "",
            val description: String = "",
            val receptionId: String = "",
            val paperId: String = "",
            val hospitalTitle: String = "",
            val visible: Boolean = false,
            val buttonType: ButtonType = ButtonType.SINGLE
        ) {
            enum class ButtonType {
                SINGLE, DOUBLE
            }
        }

        data class HospitalDocument(
            val receptionId: String,
            val isUser: Boolean,
            val hospitalId: String,
            val familyMemberId: String?,
            val papers: List<Paper>?,
            val createdAt: String,
            val patientAmount: String,
            val hospitalTitle: String,
            val userName: String,
            val userProfileImage: String?,
            val userGender: String,
        ) {
            /**
             * Papers whose isDecrypted is false are dropped, but null passes. Then only FEE,
             * FEE_DETAIL and PRESCRIPTION_PATIENT remain, joined with ", ". A null papers list
             * gives "". Example: FEE decrypted and PRESCRIPTION_PATIENT with isDecrypted false
             * gives only the FEE label.
             */
            fun getPaperShortTitles(): String =
                papers
                    ?.filter { it.isDecrypted != false }
                    ?.filter { it.type == PaperType.FEE || it.type == PaperType.FEE_DETAIL || it.type == PaperType.PRESCRIPTION_PATIENT }
                    ?.joinToString { it.type.shortTitle ?: it.type.title }
                    ?: ""

            /**
             * This has the same type filter and join as getPaperShortTitles, without the
             * decryption filter, so undecrypted papers are still listed.
             */
            fun getPaperDisplayTitles(): String =
                papers
                    ?.filter { it.type == PaperType.FEE || it.type == PaperType.FEE_DETAIL || it.type == PaperType.PRESCRIPTION_PATIENT }
                    ?.joinToString { it.type.shortTitle ?: it.type.title }
                    ?: ""

            /**
             * A null isDecrypted counts as decrypted. A null or empty papers list returns true.
             */
            fun areAllPapersDecrypted(): Boolean =
                papers.orEmpty().none { it.isDecrypted == false }

            /**
             * This is true as soon as one paper has isValid false. A null or empty list returns
             * false.
             */
            fun hasHiddenPapers(): Boolean =
                papers.orEmpty().any { it.isValid.not() }
        }

        /**
         * isDecrypted has three states: true, false and null. The methods above treat null
         * differently from false.
         */
        data class Paper(
            val isDecrypted: Boolean?,
            val isValid: Boolean,
            val isVisible: Boolean,
            val paperId: String,
            val sort: Int,
            val type: PaperType
        )

        enum class Tab(val title: String) {
            HOSPITAL("병원 서류"),
            CHECKUP("검진/검사 결과지")
        }
    }

    /**
     * Because it is nested and extends DocumentListContract, every Action is also a
     * DocumentListContract. The Update variants for document lists carry a totalCount with the
     * documents, and the Refresh variants do not.
     */
    sealed interface Action : DocumentListContract {
        data class RefreshCheckUpDocuments(val documents: List<State.CheckUpDocument>) : Action
        data class RefreshHospitalDocuments(val documents: Map<String, List<State.HospitalDocument>>) : Action
        data class UpdateCheckUpDocuments(val totalCount: Int, val documents: List<State.CheckUpDocument>) : Action
        data class UpdateHospitalDocuments(val totalCount: Int, val documents: Map<String, List<State.HospitalDocument>>) : Action
        data class UpdateDialog(
            val title: String,
            val description: String,
            val visible: Boolean,
            val receptionId: String,
            val paperId: String,
            val hospitalTitle: String,
            val buttonType: State.Dialog.ButtonType
        ) : Action

        data class UpdateFetched(val isFetched: Boolean) : Action
        data class UpdateUserName(val name: String) : Action
        data class UpdateHospitalStartDate(val date: Long?) : Action
        data class UpdateHospitalEndDate(val date: Long?) : Action
        data class UpdateCheckUpStartDate(val date: Long?) : Action
        data class UpdateCheckUpEndDate(val date: Long?) : Action
        data class UpdateHospitalDatePeriod(val period: String) : Action
        data class UpdateCheckUpDatePeriod(val period: String) : Action
        data class UpdateDownloadVisible(val visible: Boolean) : Action
        data class UpdateSelectedTab(val tab: State.Tab) : Action
        data class UpdateNameFilterBottomSheetVisible(val visible: Boolean) : Action
        data class UpdateDateFilterBottomSheetVisible(val visible: Boolean) : Action
        data class UpdateDocumentOnBoarding(val visible: Boolean) : Action
        data class UpdateLoadingVisible(val visible: Boolean) : Action
        data class UpdateRefreshVisible(val visible: Boolean) : Action
    }

    /**
     * These are one-shot events that are kept apart from State, so they are not part of any state
     * snapshot.
     */
    sealed interface Effect : DocumentListContract {
        data class ShowSnackBar(val message: String) : Effect
        data object NavigateToDocumentSettings : Effect
        data class OnScrollToPage(val position: Int) : Effect
        data class NavigateToDetailPapers(val receptionId: String, val hospitalTitle: String) : Effect
        data class NavigateToPasswordBrowser(val receptionId: String) : Effect
        data object Finish : Effect
        data class CallMediaStore(val url: String) : Effect
    }
}
