/*
 * Holds the state for a list of finished receptions, with penalty counts, a banner, a
 * paper-availability flag, paging and one-shot navigation events. The screen writes through the
 * Actions object and observes the Sources object; both read the same private LiveData fields and
 * the receptionList buffer. loadReception fetches the first page and the penalty info together and
 * hands the items to setReceptionList, which resets the buffer. loadMore then appends pages
 * through addReceptionList. resetState returns the filter, progress and both lists to their
 * starting values.
 */
package com.valdevio.dallalia.presentation.viewmodel.medical_record

import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import base.BaseViewModel
import com.valdevio.dallalia.domain.entity.document.PaperUnreadEntity
import com.valdevio.dallalia.domain.entity.reception.params.ReceptionListQueryParams
import com.valdevio.dallalia.domain.entity.reception.penalty.PenaltyInfoEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.document.GetPaperUnreadUseCase
import com.valdevio.dallalia.domain.usecase.medical_record.GetPenaltyInfoUseCase
import com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionFinishedListUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.enumeration.MedicalBannerType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import date.isRecent
import io.reactivex.Single
import logging.Logger2
import mapper.mapTo
import org.joda.time.a
import repository.UserRepository
import util.applySchedulers
import util.applySpan

/**
 * getPaperUnreadUseCase and getDocumentSettingUseCase are plain constructor parameters rather than
 * properties, so they cannot be reached from the class body below.
 */
class NewMedicalRecordViewModel(
    private val getReceptionFinishedListUseCase: GetReceptionFinishedListUseCase,
    private val getPenaltyInfoUseCase: GetPenaltyInfoUseCase,
    getPaperUnreadUseCase: GetPaperUnreadUseCase,
    getDocumentSettingUseCase: GetDocumentSettingUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase
) : BaseViewModel() {

    /**
     * Holds only the list most recently passed to setReceptionList or addReceptionList, which
     * after a loadMore is one page, not every loaded item.
     */
    private val finishedList = MutableLiveData<List<ReceptionItem>>()
    /**
     * Collects every loaded item across pages; its size is the count that loadMore sends and the
     * count that isListSizeChanged compares against.
     */
    private val receptionList = mutableListOf<ReceptionItem>()
    private val penaltyInfo = MutableLiveData<PenaltyInfoEntity>()
    /**
     * Starts as false; emptyMessage, the review popup check and updatePaperAvailability each read
     * it differently when it is null.
     */
    private val isFilter = MutableLiveData(false)
    private val bannerType = MutableLiveData<MedicalBannerType>()

    private val eventOpenReception = SingleEventLiveData<Unit>()
    private val eventOpenSettings = SingleEventLiveData<Unit>()
    private val eventOpenDocumentList = SingleEventLiveData<Unit>()
    private val eventOpenAppointment = SingleEventLiveData<Unit>()
    private val eventOpenPayment = SingleEventLiveData<Unit>()

    private val eventShowReviewPopup = SingleEventLiveData<Unit>()

    /**
     * Feeds progress(); loadReception and loadMore drive it through showProgress and hideProgress.
     */
    private val progressState = SingleEventLiveData<ProgressState>()

    private val isNewPaperAvailable = MutableLiveData<Boolean>()

    /**
     * Set from the item list of the latest completed loadReception or loadMore; it stays unchanged
     * when a request fails.
     */
    var listEmpty = false

    sealed class ProgressState {
        object Showing : ProgressState()
        object Hidden : ProgressState()
    }

    /**
     * Combines the two outputs of the Single.zip in loadReception, so one success callback gets
     * both.
     */
    private data class Result(
        val finished: ResultEntity<ReceptionEntity.Response>,
        val penalty: PenaltyInfoEntity
    )

    /**
     * Inputs from the screen; each open method fires its matching SingleEventLiveData with call().
     */
    interface Actions {
        fun openDocument()

        fun openPenalty()

        fun openMedicalRecord()

        fun openReception()

        fun openPayment()

        fun addReceptionList(list: List<ReceptionItem>?)

        fun setReceptionList(list: List<ReceptionItem>?)

        fun setFilter(filter: Boolean)

        fun openDocumentList()

        fun hideProgress()

        fun openAppointment()

        fun openSettings()

        fun showProgress()
    }

    /**
     * Outputs for the screen. Methods built with Transformations.map or map return a new derived
     * LiveData on each call, so an observer should keep the returned instance.
     */
    interface Sources {
        fun documentEvent(): LiveData<Unit>

        fun penaltyEvent(): LiveData<Unit>

        fun medicalRecordEvent(): LiveData<Unit>

        fun filterState(): LiveData<Boolean>

        fun receptionEvent(): LiveData<Unit>

        fun paymentEvent(): LiveData<Unit>

        fun finishedItems(): LiveData<List<ReceptionItem>>

        fun newPaperAvailable(): LiveData<Boolean>

        fun appointmentEvent(): LiveData<Unit>

        fun bannerText(): LiveData<SpannableStringBuilder>

        fun penaltyCountText(): LiveData<String>

        fun medicalBannerType(): LiveData<MedicalBannerType>

        fun progress(): LiveData<ProgressState>

        fun isListSizeChanged(): LiveData<Boolean>

        fun emptyMessage(): LiveData<String>

        fun documentListEvent(): LiveData<Unit>

        fun isListEmpty(): LiveData<Boolean>

        fun hasPenalty(): LiveData<Boolean>

        fun settingsEvent(): LiveData<Unit>

        fun reviewPopupEvent(): LiveData<Unit>
    }

    private val eventOpenPenalty = SingleEventLiveData<Unit>()
    private val eventOpenMedicalRecord = SingleEventLiveData<Unit>()
    private val eventOpenDocument = SingleEventLiveData<Unit>()
    /**
     * Read by bannerText; a null value takes the same branch as an empty familyMemberId.
     */
    private var paperUnread: PaperUnreadEntity.Response? = null

    val actions = object : Actions {
        override fun openReception() {
            eventOpenReception.call()
        }

        override fun openPayment() {
            eventOpenPayment.call()
        }

        override fun openAppointment() {
            eventOpenAppointment.call()
        }

        override fun openDocumentList() {
            eventOpenDocumentList.call()
        }

        // Replaces the buffer instead of appending, so it starts the list over, as after a fresh
        // loadReception.
        override fun setReceptionList(list: List<ReceptionItem>?) {
            receptionList.clear()
            // The buffer gets copies whose hospitalName comes from getEncryptSSNUseCase with the
            // item's userId. A null list leaves the buffer empty.
            list?.map {
                it.copy(
                    hospitalName = getEncryptSSNUseCase(
                        it.userId,
                        UserRepository.Kind.HOSPITAL_NME
                    )
                )

            }?.let {
                receptionList.addAll(it)
            }
            // finishedList gets the list as passed in, not the copies placed in the buffer.
            finishedList.value = list
            // Passes the current filter so that a filtered result does not change the new-paper
            // flag.
            updatePaperAvailability(isFilter.value, list)
        }

        // Appends to the buffer, but finishedList gets only this page. For example, 20 items and
        // then 20 more leave the buffer at 40 and finishedList at 20.
        override fun addReceptionList(list: List<ReceptionItem>?) {
            list?.let { receptionList.addAll(it) }
            finishedList.value = list
        }

        override fun showProgress() {
            progressState.value = ProgressState.Showing
        }

        override fun hideProgress() {
            progressState.value = ProgressState.Hidden
        }

        override fun openPenalty() {
            eventOpenPenalty.call()
        }

        override fun openMedicalRecord() {
            eventOpenMedicalRecord.call()
        }


        override fun openDocument() {
            eventOpenDocument.call()
        }

        override fun openSettings() {
            eventOpenSettings.call()
        }

        override fun setFilter(filter: Boolean) {
            isFilter.value = filter
        }
    }
    /**
     * The fixed strings in emptyMessage, bannerText and penaltyText are written as escaped
     * literals and are not built from data.
     */
    val sources = object : Sources {
        override fun emptyMessage(): LiveData<String> {
            // Only a filter value of true picks the first message; false and null both pick the
            // second.
            return Transformations.map(isFilter) { filter ->
                when (filter == true) {
                    true -> "\uc124\uc815\ud558\uc2e0 \ud544\ud130 \ub0b4\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."
                    false -> "\uc644\ub8cc\ub41c \uc9c4\ub8cc\ub0b4\uc5ed\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."
                }
            }
        }

        // Rebuilt each time bannerType changes; any type not listed gives an empty builder.
        override fun bannerText(): LiveData<SpannableStringBuilder> = Transformations.map(bannerType) { type ->
            when (type) {

                MedicalBannerType.DOCUMENT_AUTOMATIC_ON -> {
                    val builder = SpannableStringBuilder()
                    // Without a logged-in user nothing is appended here, and the builder holds
                    // only the closing sentence appended after this when.
                    when (paperUnread?.familyMemberId.isNullOrEmpty()) {
                        true -> UserManager.getUser()?.let { user ->
                            builder.append(user.name)
                            builder.append("\ub2d8,\n")
                            builder.applySpan(0)
                        }

                        // 가족회원
                        false -> UserManager.getUser()?.let { user ->
                            builder.append(user.name)
                            builder.append("\ub2d8, \uc790\ub140")
                            builder.applySpan(0)
                            builder.append("\uc758\n")
                        }
                    }
                    builder.append("\uc2e4\uc190\ubcf4\ud5d8 \uc11c\ub958\uac00 \ubc1c\uae09\ub418\uc5c8\uc5b4\uc694.")
                }
                MedicalBannerType.DOCUMENT_AUTOMATIC_OFF,
                MedicalBannerType.DOCUMENT_AUTOMATIC_NULL -> {
                    // Unlike the ON case, a null user makes this branch yield null, so observers
                    // can get a null builder.
                    UserManager.getUser()?.let { user ->
                        SpannableStringBuilder().apply {
                            append(user.name)
                            append("\ub2d8,\n")
                            applySpan(0)
                        }.append("\uc774\uc81c \ubaa8\ubc14\uc77c\ub85c \uc11c\ub958\ub97c \ubc1b\uc544\ubcf4\uc138\uc694!")
                    }
                }
                else -> SpannableStringBuilder()
            }

        }

        override fun settingsEvent(): LiveData<Unit> {
            return eventOpenSettings
        }

        override fun reviewPopupEvent(): LiveData<Unit> {
            return eventShowReviewPopup
        }

        override fun medicalRecordEvent(): LiveData<Unit> {
            return eventOpenMedicalRecord
        }

        override fun penaltyEvent(): LiveData<Unit> {
            return eventOpenPenalty
        }

        // Compares the emitted list's size with the buffer. After the 20-plus-20 example it gives
        // true (20 vs 40), while after a fresh first page of 20 it gives false.
        override fun isListSizeChanged(): LiveData<Boolean> {
            return Transformations.map(finishedList) { hasCountChanged(it) }
        }

        override fun newPaperAvailable(): LiveData<Boolean> {
            return isNewPaperAvailable
        }

        override fun documentEvent(): LiveData<Unit> {
            return eventOpenDocument
        }

        override fun medicalBannerType(): LiveData<MedicalBannerType> {
            return bannerType
        }

        override fun penaltyCountText(): LiveData<String> {
            // Each emitted PenaltyInfoEntity is turned into text by penaltyText.
            return penaltyInfo.map { penaltyText(it) }
        }

        override fun isListEmpty(): LiveData<Boolean> {
            return Transformations.map(finishedList) { it.isNullOrEmpty() }
        }

        override fun appointmentEvent(): LiveData<Unit> {
            return eventOpenAppointment
        }

        // True when either cancel count is non-zero. penaltyText prints only counts above zero, so
        // a negative count yields true here but no text.
        override fun hasPenalty(): LiveData<Boolean> {
            return penaltyInfo.map {
                it.receptionPenalty.cancelCount != 0 || it.reservationPenalty.cancelCount != 0
            }
        }

        override fun paymentEvent(): LiveData<Unit> {
            return eventOpenPayment
        }

        override fun filterState(): LiveData<Boolean> {
            return isFilter
        }

        override fun finishedItems(): LiveData<List<ReceptionItem>> {
            return finishedList
        }

        override fun receptionEvent(): LiveData<Unit> {
            return eventOpenReception
        }

        override fun progress(): LiveData<ProgressState> {
            return progressState
        }

        override fun documentListEvent(): LiveData<Unit> {
            return eventOpenDocumentList
        }

        // A null list counts as size 0, so an empty buffer with a null list gives false.
        private fun hasCountChanged(list: List<ReceptionItem>?): Boolean {
            val size = list?.size ?: 0
            Logger2.debug("size : $size, ${receptionList.size}")
            return size != receptionList.size
        }
    }

    /**
     * Clears the buffer before emitting an empty list, so isListSizeChanged then compares 0 with 0
     * and gives false.
     */
    fun resetState() {
        isFilter.value = false
        actions.hideProgress()
        receptionList.clear()
        finishedList.value = listOf()
    }


    /**
     * Picks one of three formats: reception 2 and reservation 3 gives both parts joined; reception
     * 2 and reservation 0 gives only the reception part; two zeros give an empty string.
     */
    fun penaltyText(it: PenaltyInfoEntity) = buildString {

        val receptionCount = it.receptionPenalty.cancelCount
        val reservationCount = it.reservationPenalty.cancelCount

        if (receptionCount > 0 && reservationCount > 0) {
            append("\uc811\uc218 ${receptionCount}\ud68c | \uc608\uc57d ${reservationCount}\ud68c")
        } else if (receptionCount > 0) {
            append("\uc811\uc218 ${receptionCount}\ud68c")
        } else if (reservationCount > 0) {
            append("\uc608\uc57d ${reservationCount}\ud68c")
        }
    }

    /**
     * Thin wrapper so loadReception can pass the request to Single.zip next to the penalty call.
     */
    private fun fetchReceptionList(reqParams: ReceptionListQueryParams): Single<ResultEntity<ReceptionEntity.Response>> {
        return getReceptionFinishedListUseCase(
            reqParams
        )
    }

    private fun clearList() {
        actions.hideProgress()
        receptionList.clear()
    }

    /**
     * All filter arguments default to null, which gives an unfiltered first page.
     */
    fun loadReception(
        phone: String? = null,
        hospIds: String? = null,
        team: String? = null,
        delivery: String? = null
    ) {

        // Without saved user info no request runs; penalty and list are set to empty values so
        // observers still get a result.
        if (!UserManager.isUserInfoSaved()) {
            this.penaltyInfo.value = PenaltyInfoEntity.getEmpty()
            this.finishedList.value = listOf()
            actions.hideProgress()
            return
        }

        val params = ReceptionListQueryParams(
            phone,
            hospIds,
            team,
            delivery
        )

        // zip waits for both requests, and a failure in either goes to handleError. Progress shows
        // on subscribe and hides after success or error. doOnSuccess clears the buffer before the
        // subscriber runs, and setReceptionList then refills it.
        val disposable = Single.zip(
            fetchReceptionList(params),
            getPenaltyInfoUseCase()
        ) { finished, penalty -> Result(finished, penalty) }
            .applySchedulers()
            .doAfterTerminate { actions.hideProgress() }
            .doOnSubscribe { actions.showProgress() }
            .doOnSuccess { clearList() }
            .subscribe({
                // mapTo turns the response into the item list; listEmpty follows that mapped list.
                val finieshedResponse = it.finished.mapTo()
                actions.setReceptionList(finieshedResponse.items)
                listEmpty = finieshedResponse.items.isEmpty()
                this.penaltyInfo.value = it.penalty

                // Reads the first raw response item rather than the mapped list; an empty response
                // gives null and no popup.
                val recent = it.finished.items.firstOrNull()
                // The popup needs SkipTime to allow APP_REVIEW_POP_UP, the first item to be in
                // COMPLETE state, and the filter to be exactly false, so a null filter also blocks
                // it.
                if (SkipTime().showItNow(SkipTimeType.APP_REVIEW_POP_UP)
                    && recent?.state == MyMedicalState.COMPLETE.name
                    && isFilter.value == false
                )
                    eventShowReviewPopup.call()
            }, {
                it.printStackTrace()
                handleError(it)
            })
        addDisposable(disposable)
    }

    /**
     * Unlike loadReception it does not check for saved user info, does not show progress on
     * subscribe, and leaves the penalty info unchanged.
     */
    fun loadMore(
        phone: String?,
        hospIds: String?,
        team: String?,
        delivery: String?
    ) {
        // The current buffer size goes into the params, so each request carries how many items are
        // already held.
        val disposable = getReceptionFinishedListUseCase(
            ReceptionListQueryParams(
                phone,
                hospIds,
                team,
                delivery,
                receptionList.size
            )
        )
            .applySchedulers()
            .doAfterTerminate { actions.hideProgress() }
            .map(ResultEntity<ReceptionEntity.Response>::mapTo)
            .subscribe({
                // An empty page only sets listEmpty; finishedList and the buffer stay unchanged,
                // so observers get no new emission.
                listEmpty = it.items.isEmpty()
                if (listEmpty.not()) actions.addReceptionList(it.items)
            }, {
                it.printStackTrace()
                handleError(it)
            })
        addDisposable(disposable)
    }

    /**
     * Does nothing for an empty or null list or when the filter is true, which leaves
     * isNewPaperAvailable at its previous value.
     */
    private fun updatePaperAvailability(isFilter: Boolean?, list: List<ReceptionItem>?) {
        if (!list.isNullOrEmpty() && isFilter != true) {
            val latest = list.first()
            val time = latest.updatedAt
            // Uses only the first item's updatedAt; the result of a.i0 is passed to isRecent to
            // set the flag.
            val lastUpdateTime = a.i0(time)
            isNewPaperAvailable.value = lastUpdateTime.isRecent()
        }
    }


}
