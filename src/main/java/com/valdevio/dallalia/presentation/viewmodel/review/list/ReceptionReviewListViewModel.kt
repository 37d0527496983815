/*
 * Keeps a paged list of reception reviews and handles editing and deleting them. Every load goes
 * through receptionReviewListApi, which empties the accumulated list when skip is 0. Every
 * successful page goes through applyPageResult, which appends to currentList and publishes a copy
 * to reviewList. An edit first runs a validation check and publishes any rejected keywords, then
 * updates and reloads from the first page. A delete also reloads from the first page.
 */
package com.valdevio.dallalia.presentation.viewmodel.review.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.base.observable.CompletableUseCase
import com.valdevio.dallalia.domain.usecase.base.observable.SingleUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.ResultState
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import reactive.applySchedulers
import util.ErrorHandler
import util.formatDateTime

class ReceptionReviewListViewModel(
    private val getReceptionReviewListUseCase: SingleUseCase<ReceptionReviewEntity.PagingParameter, ResultEntity<ReceptionReviewEntity.Response>>,
    private val postReviewValidationCheckUseCase: SingleUseCase<ReviewValidationCheck.Request, ReviewValidationCheck.Response>,
    private val putReceptionReviewUseCase: CompletableUseCase<ReceptionReviewEntity.Request>,
    private val deleteReceptionReviewUseCase: CompletableUseCase<ReceptionReviewEntity.Path>
) : BaseViewModel() {

    companion object {
        /**
         * Default page limit, also used as the limit in the ResultState reset on refresh.
         */
        private const val PAGING_SIZE = 10
        /**
         * A skip equal to this value means a refresh, which receptionReviewListApi checks for.
         */
        private const val INITIAL_SKIP = 0
    }

    private val _reviewList = MutableLiveData<List<ReceptionReviewEntity.Response>>()
    val reviewList: LiveData<List<ReceptionReviewEntity.Response>> = _reviewList

    /**
     * Holds every page loaded since the last refresh. Only this class changes it, and observers
     * receive copies of it.
     */
    private val currentList = ArrayList<ReceptionReviewEntity.Response>()

    /**
     * Single-event holder, so a rejected keyword list is delivered once and not replayed.
     */
    private val _wrongKeywords = SingleEventLiveData<List<String>>()
    private val _messages = SingleEventLiveData<Unit>()

    /**
     * 화면에서 관찰하는 값 모음
     * - hasItems는 조회할 때마다 목록으로부터 새로 변환
     */
    val observables: ReviewListObservables = object : ReviewListObservables {
        override val wrongKeywords: LiveData<List<String>> get() = _wrongKeywords
        // A null list also counts as having no items.
        override val hasItems: LiveData<Boolean> get() = reviewList.map { !it.isNullOrEmpty() }
        override val messages: LiveData<Unit> get() = _messages
    }

    /**
     * 지정한 skip부터 목록을 불러와 반영
     * - 실패 시 에러 토스트 표시
     */
    fun loadList(skip: Int = INITIAL_SKIP) {
        // receptionReviewListApi runs eagerly here, before subscription, so with skip 0 the reset
        // happens immediately. loadList(10) keeps the loaded items and appends the next page to
        // them.
        receptionReviewListApi(skip).applySchedulers()
            .subscribe(
                { entity -> applyPageResult(entity) },
                { error ->
                    _status.value = ListStatus.IDLE
                    showErrorToast(error)
                }
            ).addTo(disposables)
    }

    /**
     * 리뷰 수정 시
     * - 리뷰 검증(데이터)
     * - 리뷰 업데이트(데이터)
     * - 목록 조회(데이터)
     * - 목록에 반영
     * - 알림(뷰)
     */
    fun validateAndModifyReview(reviewId: String, complete: String?) {
        // Paired with hideLoading in doAfterTerminate, so the loader closes on both success and
        // error.
        showLoading()

        postReviewValidationCheckUseCase.execute(
            ReviewValidationCheck.Request(complete)
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { validationCheckEntity ->
                if (!validationCheckEntity.isCorrect) {
                    // Rejected keywords are published on the main thread before the error below
                    // ends the chain.
                    _wrongKeywords.value = validationCheckEntity.wrongKeywords
                }
            }.observeOn(Schedulers.io())
            .flatMapCompletable { validationCheckEntity ->
                if (!validationCheckEntity.isCorrect) {
                    // This error skips the update and the reload and reaches the error branch of
                    // subscribe.
                    Completable.error(IllegalStateException("wrongKeywords"))
                } else {
                    // The update runs only after validation has passed. The deferred reload that
                    // follows is subscribed after the main-thread observeOn, so its list reset and
                    // LiveData writes happen on the main thread and only once the update has
                    // completed.
                    putReceptionReviewUseCase.execute(
                        ReceptionReviewEntity.Request(
                            ReceptionReviewEntity.Path(reviewId),
                            ReceptionReviewEntity.ModifyBody(complete)
                        )
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Single.defer { receptionReviewListApi().subscribeOn(Schedulers.io()) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doAfterTerminate {
                hideLoading()
            }
            .subscribe(
                { entity ->
                    showAlert(null, "의견이 수정되었습니다.", "확인")

                    // The reset has already cleared currentList, so the list now holds only the
                    // first page again.
                    applyPageResult(entity)
                    // Fired after the list is applied, so observers see the refreshed list.
                    _messages.call()
                },
                { error ->
                    _status.value = ListStatus.ERROR
                    // Reached both on validation rejection and on any failure to update or reload.
                    showErrorToast(error)
                    error.printStackTrace()
                }
            )
            .addTo(disposables)
    }

    /**
     * Deletes, then reloads from the first page. A failure is shown as an alert, and _status is
     * left unchanged.
     */
    fun deleteReview(reviewId: String) {
        deleteReceptionReviewUseCase.execute(
            ReceptionReviewEntity.Path(reviewId)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Single.defer { receptionReviewListApi().subscribeOn(Schedulers.io()) })
            .applySchedulers()
            .subscribe(
                { entity ->
                    showAlert(null, "리뷰가 삭제되었습니다.", "확인")

                    // As with an edit, the deferred reload has reset the list, so only the first
                    // page is shown.
                    applyPageResult(entity)
                },
                { error ->
                    showAlert(null, ErrorHandler.getErrorMessage(error), "확인")
                }
            ).addTo(disposables)
    }

    /**
     * skip이 0이면 새로고침으로 보고 상태와 목록을 초기화
     */
    fun receptionReviewListApi(
        skip: Int = INITIAL_SKIP,
        limit: Int = PAGING_SIZE
    ): Single<ResultEntity<ReceptionReviewEntity.Response>> {
        // The reset is done at call time and not at subscription, which is why callers defer the
        // call.
        if (skip == INITIAL_SKIP) {
            _status.value = ListStatus.REFRESHING
            _resultState.value = ResultState(INITIAL_SKIP, PAGING_SIZE)
            currentList.clear()
        }

        return getReceptionReviewListUseCase.execute(
            ReceptionReviewEntity.PagingParameter(skip, limit)
        )
    }

    private fun applyPageResult(entity: ResultEntity<ReceptionReviewEntity.Response>) {
        entity.items.forEach {
            // Each item is changed in place, so its display date is set before it is stored.
            it.convertCompleteDateTime = formatDateTime(
                org.joda.time.a_2(it.completeDatetime)
            )
        }

        currentList.addAll(entity.items)
        // A fresh copy is published each time. After two pages of 10, observers receive 20 items.
        _reviewList.value = ArrayList(currentList)
        _status.value = ListStatus.IDLE

        // Paging state comes from the server response, including totalCount for deciding whether
        // more pages exist.
        _resultState.value = ResultState(
            entity.skip,
            entity.limit,
            entity.totalCount
        )
    }

    interface ReviewListObservables {
        val wrongKeywords: LiveData<List<String>>
        val hasItems: LiveData<Boolean>
        val messages: LiveData<Unit>
    }
}
