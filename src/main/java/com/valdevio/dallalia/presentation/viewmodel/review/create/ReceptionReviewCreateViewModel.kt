/*
 * Runs a screen where a visit is rated good or bad, up to three satisfaction items are picked,
 * text is entered, and a review is submitted. Action-listener callbacks set the satisfaction type
 * and reload the item list from AppConfigHolder, which also clears the current selection. A
 * mediator derives the verify step from the type and the selection. Submitting first runs a
 * keyword validation request, publishes any rejected keywords, and posts the review only if the
 * check passes. Success shows a closing dialog; errors go to ErrorHandler. Views read state
 * through getUiState and send input through getActionListener.
 */
package com.valdevio.dallalia.presentation.viewmodel.review.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import analytics.Analytics
import com.valdevio.dallalia.domain.usecase.base.observable.CompletableUseCase
import com.valdevio.dallalia.domain.usecase.base.observable.SingleUseCase
import com.valdevio.dallalia.presentation.common.entity.ListLiveData
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import com.valdevio.dallalia.shared.model.review.SatisfactionItem
import core.AppConfigHolder
import core.BaseViewModel
import errors.ErrorHandler
import extension.addSources
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class ReceptionReviewCreateViewModel(
    savedStateHandle: SavedStateHandle,
    private val postReviewValidationCheckUseCase: SingleUseCase<ReviewValidationCheck.Request, ReviewValidationCheck.Response>,
    private val postReceptionReviewUseCase: CompletableUseCase<ReceptionReviewEntity.CreateBody>
) : BaseViewModel() {
    val reviewContent: MutableLiveData<String> = MutableLiveData<String>("")
    /**
     * Read from and kept in the SavedStateHandle under "type"; it starts as DEFAULT, which
     * getReviewCreateVerifyType treats as not yet answered.
     */
    private val satisfactionType: MutableLiveData<SatisfactionType> = savedStateHandle.getLiveData("type", SatisfactionType.DEFAULT)
    private val hospitalTitle = savedStateHandle.getLiveData("hospitalTitle", "")
    /**
     * Read once at construction; if the key is missing, an empty id is sent in the create body.
     */
    private val receptionId: String = savedStateHandle.get<String>("receptionId") ?: ""
    private val satisfactionItems: MutableLiveData<List<SatisfactionItem>> = MutableLiveData<List<SatisfactionItem>>()
    private val selectedItems: ListLiveData<SatisfactionItem> = ListLiveData()

    private val verifyTypeLiveData: MediatorLiveData<ReviewCreateVerifyType> = MediatorLiveData()
    private val wrongKeywordsEvent: SingleEventLiveData<List<String>> = SingleEventLiveData()

    init {
        // Registers both the type and the selection as sources of verifyTypeLiveData, with
        // getReviewCreateVerifyType as the lambda that computes its value.
        verifyTypeLiveData.addSources(satisfactionType, selectedItems) {
            getReviewCreateVerifyType()
        }
    }

    private val actionListener: ReviewActionListener = object : ReviewActionListener {
        override fun onBadSelected() { satisfactionType.value = SatisfactionType.BAD; updateSatisfactionItems() }
        override fun onGoodSelected() { satisfactionType.value = SatisfactionType.GOOD; updateSatisfactionItems() }
        override fun onSubmitClicked() { validateReview() }
    }

    // Presentation: Toggle Business Logic
    fun toggleSatisfactionItem(item: SatisfactionItem): Boolean {
        // Returns true only when the item was added. Tapping a selected item removes it and
        // returns false. With three items already chosen, a fourth is refused, the list stays
        // unchanged, and false is returned.
        val currentList = selectedItems.value
        return when {
            currentList.contains(item) -> {
                selectedItems.remove(item); false
            }
            currentList.size < 3 -> {
                selectedItems.add(item); true
            }
            else -> false
        }
    }

    // No type chosen yet -> first question; no items chosen yet -> second question
    private fun getReviewCreateVerifyType(): ReviewCreateVerifyType {
        return when {
            // Checks run in order, so the type gate wins: GOOD with no items gives
            // SECOND_QUESTION, GOOD with one item gives PASS, and DEFAULT gives FIRST_QUESTION
            // whatever is selected.
            uiState.satisfactionType.value == null || uiState.satisfactionType.value == SatisfactionType.DEFAULT -> ReviewCreateVerifyType.FIRST_QUESTION
            !selectedItems.value.isNullOrEmpty() -> ReviewCreateVerifyType.PASS
            else -> ReviewCreateVerifyType.SECOND_QUESTION
        }
    }

    fun updateSatisfactionItems() {
        val info = AppConfigHolder.getSatisfactionInfo()
        // With no config info, the shown list is left as it was, but the selection below is still
        // cleared.
        if (info != null) {
            satisfactionItems.value = when (satisfactionType.value) {
                SatisfactionType.GOOD -> info.goodSatisfactionList
                SatisfactionType.BAD -> info.badSatisfactionList
                else -> ArrayList()
            }
        }
        // Items from the previous type's list do not belong to the new one, so any switch of type
        // starts the selection empty.
        selectedItems.clear()
    }

    private fun submitReview(): Completable {
        return postReceptionReviewUseCase.execute(
            ReceptionReviewEntity.CreateBody(
                receptionId = receptionId,
                satisfactionType = satisfactionType.value!!,
                satisfactionList = selectedItems.value.map { it._id },
                content = reviewContent.value
            )
        )
    }

    fun validateReview() {
        showLoading()
        // The request runs on io via subscribeOn. Rejected keywords are posted on the main thread
        // before the check decides the path. A failed check becomes an error, so it reaches
        // handleReviewError instead of the success dialog. Loading is hidden after either outcome.
        postReviewValidationCheckUseCase.execute(ReviewValidationCheck.Request(reviewContent.value))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { postWrongKeywords(it) }
            .observeOn(Schedulers.io())
            .flatMapCompletable { if (it.isCorrect) submitReview() else Completable.error(IllegalStateException("wrongKeywords")) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doAfterTerminate { hideLoading() }
            .subscribe({ showSuccessDialog() }, { handleReviewError(it) })
            .addTo(compositeDisposable)
    }

    private fun showSuccessDialog() {
        Analytics.logEvent("review_complete_button", listOf(FirebaseEventParams(FirebaseEventProperty.STATUS, "성공")))
        showDialog(
            title = "리뷰가 등록되었습니다.",
            message = "진료내역 > 리뷰 관리를 통해 의견을 수정하거나 리뷰를 삭제할 수 있습니다.",
            action = "확인",
            callback = { finish() },
            isCancelable = false
        )
    }

    private fun handleReviewError(throwable: Throwable) {
        // The message and the failure analytics event appear only when ErrorHandler returns a
        // result; the stack trace is printed in every case.
        ErrorHandler.handle(throwable, this@ReceptionReviewCreateViewModel::class.java.name)?.let {
            showErrorMessage(it.message)
            Analytics.logEvent("review_complete_button", listOf(FirebaseEventParams(FirebaseEventProperty.STATUS, "실패(서버오류)")))
        }
        throwable.printStackTrace()
    }

    private fun postWrongKeywords(it: ReviewValidationCheck.Response) {
        // Emits only for a failed check, so a passing review sends no keyword event.
        if (!it.isCorrect) wrongKeywordsEvent.value = it.wrongKeywords
    }

    /**
     * Exposes the mutable state as read-only LiveData, so views cannot write to it.
     */
    private val uiState: ReviewCreateUiState = object : ReviewCreateUiState {
        override val wrongKeywords: LiveData<List<String>> get() = wrongKeywordsEvent
        override val satisfactionItems: LiveData<List<SatisfactionItem>> get() = this@ReceptionReviewCreateViewModel.satisfactionItems
        override val satisfactionType: LiveData<SatisfactionType> get() = this@ReceptionReviewCreateViewModel.satisfactionType
        override val verifyType: LiveData<ReviewCreateVerifyType> get() = verifyTypeLiveData

        // Each read of this getter builds a new mapped LiveData, so an observer should fetch it
        // once. Any type other than GOOD or BAD maps to an empty text.
        override val descriptionText: LiveData<String>
            get() = Transformations.map(satisfactionType) {
                when (it) {
                    SatisfactionType.GOOD -> "어떤 점이 좋았나요?"
                    SatisfactionType.BAD -> "어떤 점이 아쉬웠나요?"
                    else -> ""
                }
            }

        // Places the hospital title on the first line, with the visit question on the next.
        override val title: LiveData<String>
            get() = Transformations.map(hospitalTitle) { "${it}\n방문은 어떠셨나요?" }
    }

    fun getUiState() = uiState
    fun getActionListener() = actionListener

    interface ReviewCreateUiState {
        val wrongKeywords: LiveData<List<String>>
        val satisfactionItems: LiveData<List<SatisfactionItem>>
        val satisfactionType: LiveData<SatisfactionType>
        val verifyType: LiveData<ReviewCreateVerifyType>
        val descriptionText: LiveData<String>
        val title: LiveData<String>
    }

    interface ReviewActionListener {
        fun onBadSelected()
        fun onGoodSelected()
        fun onSubmitClicked()
    }

    /**
     * The values follow the screen's steps: choose a type, then choose items, then submit.
     */
    enum class ReviewCreateVerifyType { FIRST_QUESTION, SECOND_QUESTION, PASS }
}
