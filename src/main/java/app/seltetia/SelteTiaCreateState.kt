/*
 * Holds the whole screen state for creating a satisfaction review: the chosen rating, the reason
 * items, the comment text, the button and loading flags, and the dialog flags. The DEFAULT rating
 * yields blank prompt texts.
 */
package app.seltetia

import app.designsystem.compose.SelectionState
import com.valdevio.dallalia.shared.enumeration.SatisfactionType

data class SelteTiaCreateState(
    val title: String,
    val satisfactionType: SatisfactionType,
    val satisfactionList: List<Satisfaction>,
    val comment: String,
    val isRegisterButtonState: SelectionState,
    val isLoading: Boolean,
    val isShowConfirmExitDialog: Boolean,
    val isShowRegisterSuccessDialog: Boolean,
    val restrictedKeywordsDialogState: RestrictedKeywordsState
) {
    /**
     * Picks the question prompt from the rating, and DEFAULT returns an empty string, so check
     * hasSatisfactionType before showing it.
     */
    fun getSatisfactionQuestion(): String {
        return when(satisfactionType) {
            SatisfactionType.GOOD -> "어떤 점이 좋았나요?"
            SatisfactionType.BAD -> "어떤 점이 아쉬웠나요?"
            SatisfactionType.DEFAULT -> ""
        }
    }

    /**
     * Uses the same rating switch as the question, and both placeholders mark the comment as
     * optional.
     */
    fun getCommentPlaceholder(): String {
        return when(satisfactionType) {
            SatisfactionType.GOOD -> "선생님에게 고마운 마음, 이 병원을 추천하는 이유 무엇이든 남겨주세요. 메디온이 전해드릴게요! (선택)"
            SatisfactionType.BAD -> "아쉬운 점, 건의 사항을 남겨주세요. 메디온이 전해드릴게요! (선택)"
            SatisfactionType.DEFAULT -> ""
        }
    }

    val hasSatisfactionType: Boolean
        get() = satisfactionType != SatisfactionType.DEFAULT

    companion object {
        /**
         * Starting state: no rating, empty list and text, register button unselected and no dialog
         * showing.
         */
        val EMPTY = SelteTiaCreateState(
            title = "", satisfactionType = SatisfactionType.DEFAULT,
            satisfactionList = listOf(), comment = "", isRegisterButtonState = SelectionState.UNSELECTED, isLoading = false,
            isShowConfirmExitDialog = false, isShowRegisterSuccessDialog = false,
            restrictedKeywordsDialogState = RestrictedKeywordsState.EMPTY
        )
    }
}
