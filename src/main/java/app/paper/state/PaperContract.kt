/*
 * Defines the paper list screen's immutable state, the actions that change that state and the
 * one-off events sent to the UI. Action and Event both extend PaperContract, so a single handler
 * flow can return either kind and the view model sorts each result by type. State is never changed
 * in place: the reducer makes a copy for each Action.
 */
package app.paper.state

sealed interface PaperContract {

    data class State(
        val title: String = "",
        val items: List<Item> = emptyList(),
        val deletePaperDialog: Dialog = Dialog(),
        val showLoading: Boolean = false,
    ) {
        data class Item(
            val isDecrypted: Boolean,
            val isValid: Boolean,
            val isVisible: Boolean,
            val paperId: String,
            val subPapers: List<SubItem>,
            val type: String,
        ) {
            // Unknown type names fall back to FEE
            fun getPaperType(): PaperType = PaperType.entries.firstOrNull {
                // The match ignores case, so a type of "fee_detail" resolves to FEE_DETAIL.
                it.name.equals(type, ignoreCase = true)
            } ?: PaperType.FEE

            data class SubItem(
                val isDecrypted: Boolean,
                val isValid: Boolean,
                val isVisible: Boolean,
                val paperId: String,
                val type: String,
            )
            /**
             * Several entries share the same title, so only the enum entry tells them apart. Only
             * FEE_DETAIL and FEE_DETAIL_ADDITIONAL set shortTitle; every other entry leaves it
             * null.
             */
            enum class PaperType(val title: String, val shortTitle: String? = null) {
                PRESCRIPTION_PATIENT("처방전"),
                PRESCRIPTION_DRUG_STORE("처방전"),
                PRESCRIPTION_ADDITIONAL("처방전"),
                PRESCRIPTION_QR_CODE("처방전 QR"),
                FEE("진료비 영수증"),
                FEE_DETAIL("진료비 세부내역서", "세부내역서"),
                FEE_DETAIL_ADDITIONAL("진료비 세부내역서", "세부내역서"),
            }
        }

        /**
         * By default the dialog is hidden and its fields are empty. paperId records which paper
         * the delete confirmation refers to.
         */
        data class Dialog(
            val visible: Boolean = false,
            val description: String = "",
            val paperId: String = "",
        )

    }

    sealed interface Action: PaperContract {
        data class UpdateTitle(val title: String): Action
        data class UpdatePaperItems(val items: List<State.Item>) : Action
        /**
         * Carries all three dialog fields together, because the reducer overwrites all of them at
         * once.
         */
        data class UpdateDeletePaperDialog(val visible: Boolean, val description: String, val paperId: String) : Action
        data class UpdateLoadingVisible(val visible: Boolean): Action
    }

    interface Event: PaperContract {
        data object NavigateToBack: Event

        data object SendToRefresh: Event

        data class SendToRemovePaperId(val paperId: String): Event

        data class NavigateToDetail(val paperId: String, val paperType: String): Event

        data class NavigateToPasswordBrowser(val paperId: String): Event

        data class ShowSnackBar(val message: String): Event
    }
}
