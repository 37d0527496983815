/*
 * Drives the main screen by moving results from Retro services and UserManager into LiveData
 * fields that the screen observes. init starts the back-press tick stream, checks ad-push consent
 * and the marketing agreement to decide on the exit event, and then loads the main popup banner
 * and the inspections. Back handling runs through handleExit. The first press loads the app-exit
 * banner and sets exitRequested. An empty or failed load pushes a timestamp into the tick
 * processor, and two ticks under 2000 ms apart post backPress true. skipTime and allowedAdPush are
 * created lazily on first access.
 */
package com.valdevio.dallalia.presentation.app.main.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.PopupBannerType
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.Agreements
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger.logInfo
import app.extensions.ioToMainSingle
import app.shared.datetime.ScheduleHelper

class MainViewModel : BaseViewModel() {

    /**
     * Set while an app-exit banner request is in flight and cleared after it terminates;
     * onBackPressed passes it as skipPopup, so a back press during that window posts backPress
     * true without another banner load.
     */
    var exitRequested = false

    private val _skipTimeLazy = lazy { SkipTime() }
    /**
     * Receives back-press timestamps in milliseconds; observeTicks pairs consecutive ones to
     * detect a double press.
     */
    private val _tickProcessor: PublishProcessor<Long> = PublishProcessor.create()
    private val _allowedAdPushLazy = lazy {
        AllowedADPushRealmManager()
    }
    private val _popupBannerMutable = MutableLiveData<Pair<PopupBannerType, HomeBanner>>()

    val popupBannerLiveData: LiveData<Pair<PopupBannerType, HomeBanner>>
        get() = _popupBannerMutable

    private val _exitEvent = SingleEventLiveData<Unit>()

    val exitEventLiveData: LiveData<Unit>
        get() = _exitEvent

    private val _errorMutable = MutableLiveData<Throwable>()

    val errorLiveData: LiveData<Throwable>
        get() = _errorMutable

    private val _backPressMutable = MutableLiveData<Boolean>()

    val backPressLiveData: LiveData<Boolean>
        get() = _backPressMutable

    private val _countMutable = MutableLiveData<Int>()

    val countLiveData: LiveData<Int>
        get() = _countMutable

    private val _adPushState = MutableLiveData<Boolean>()

    val adPushState: LiveData<Boolean>
        get() = _adPushState

    private val _agreementState = MutableLiveData<Boolean>()

    val agreementState: LiveData<Boolean>
        get() = _agreementState

    private val _inspectionEvent = SingleEventLiveData<InspectionSelect.Response>()

    val inspectionLiveData: LiveData<InspectionSelect.Response>
        get() = _inspectionEvent

    private val _hospitalCheckUpSSNCleared = MutableLiveData<Boolean>()

    /** Whether the hospital check-up's SSN was cleared, as the my-page tab last reported it. */
    val hospitalCheckUpSSNClearedLiveData: LiveData<Boolean>
        get() = _hospitalCheckUpSSNCleared

    fun updateHospitalCheckUpSSNCleared(cleared: Boolean) {
        _hospitalCheckUpSSNCleared.value = cleared
    }

    private val _floatingVisibility = MutableLiveData<Pair<String, Boolean>>()

    /** The floating view of an item (by its id) and whether it shows, as a screen last set it. */
    val floatingVisibilityLiveData: LiveData<Pair<String, Boolean>>
        get() = _floatingVisibility

    interface Input {
        fun isFloatingVisibility(id: String, isVisible: Boolean)
    }

    /**
     * Assigning LiveData.value means isFloatingVisibility must be called on the main thread; each
     * call replaces the last id and visibility pair.
     */
    val input = object : Input {
        override fun isFloatingVisibility(id: String, isVisible: Boolean) {
            _floatingVisibility.value = id to isVisible
        }
    }

    /**
     * Starts the tick subscription first, then runs the consent check, the main popup load and the
     * inspection load, none of which waits on another's result.
     */
    fun init() {
        observeTicks()
        checkAdPushPermission()
        loadPopupBanners(PopupBannerType.MAIN_POPUP)
        loadInspections()
    }

    /**
     * With skipPopup false, this loads the exit banner, and an empty or failed result feeds the
     * double-press check; with true, it posts backPress true at once.
     */
    fun handleExit(skipPopup: Boolean) {
        if (!skipPopup) {
            loadPopupBanners(PopupBannerType.APP_EXIT)
        } else {
            _backPressMutable.value = true
        }
    }

    fun onBackPressed() {
        handleExit(exitRequested)
    }

    @SuppressLint("CheckResult")
    fun loadInspections() {

        // A request is made only for a saved user whose current inspection state is null or whose
        // checkInspectionType() returns false; without saved user info, nothing is requested.
        val needLoading =
            if (UserManager.isUserInfoSaved()) {
                val state = inspectionLiveData.value?.state
                state == null || !state.checkInspectionType()
            } else false

        if (needLoading) {
            Retro.instance
                .receptionService
                .getInspections()
                .ioToMainSingle()
                .subscribe({
                    // Errors are only printed, so inspectionLiveData keeps its previous value.
                    _inspectionEvent.value = it
                }) { t -> t.printStackTrace() }
        }
    }

    /**
     * In this class _countMutable is only ever assigned here.
     */
    fun resetCount() {
        _countMutable.value = 0
    }

    fun loadPopupBanners(type: PopupBannerType) {

        // APP_EXIT always requests and marks exitRequested. MAIN_POPUP requests only when
        // skipTime.showItNow allows it. Any other type yields null, and the null-safe chain below
        // then subscribes to nothing.
        val request = when (type) {
            PopupBannerType.APP_EXIT -> {
                exitRequested = true
                Retro.instance.ddocdocCdnService.getAppExitBanner()
            }
            PopupBannerType.MAIN_POPUP -> {
                if (run { skipTime }.showItNow(SkipTimeType.MAIN_EVENT_POP_UP))
                    Retro.instance.ddocdocCdnService.getMainBanner()
                else null
            }
            else -> null
        }

        request?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doAfterTerminate { exitRequested = false }
            ?.map { response ->

                val filtered = if (response.items.isNotEmpty())
                    // Drops iOS-only items and those outside their start and end window, then
                    // shuffles when the response asks; for example, items [IOS, expired, current]
                    // leave just [current].
                    response.items
                        .filterNot {
                            it.exposureOS == "IOS"
                        }
                        .filter {
                            ScheduleHelper.isValidTimeRange(
                                it.startDate,
                                it.endDate
                            )
                        }
                        .let {
                            if (response.shuffle)
                                it.shuffled()
                            else it
                        }
                else
                    emptyList<HomeBanner>()

                filtered
            }
            ?.subscribe({
                // Only the first surviving banner is posted, paired with its type. An empty
                // MAIN_POPUP result posts nothing, while an empty APP_EXIT result counts as a
                // back-press tick.
                if (it.isNotEmpty()) {
                    _popupBannerMutable.value = Pair(type, it.first())
                } else if (type == PopupBannerType.APP_EXIT) {
                    _tickProcessor.onNext(System.currentTimeMillis())
                }
            }) {
                // A failed exit-banner load still counts as a tick, so double-press exit keeps
                // working; other failures show an error toast.
                if (PopupBannerType.APP_EXIT == type) {
                    _tickProcessor.onNext(System.currentTimeMillis())
                } else {
                    showErrorToast(it)
                }
            }?.let { addDisposable(it) }
    }

    @SuppressLint("CheckResult")
    fun observeTicks() {
        // startWith(0) and buffer(2, 1) turn the ticks into consecutive pairs. The first tick at T
        // gives (0, T), far over 2000 ms, so the prompt message shows. A second tick at T+1500
        // gives (T, T+1500), under 2000, so backPress becomes true.
        _tickProcessor
            .onBackpressureBuffer()
            .startWith(0L)
            .buffer(2, 1)
            .map {
                it[0] to it[1]
            }
            .subscribe {
                if (it.second - it.first < 2000) {
                    _backPressMutable.value = true
                } else {
                    showMessage("뒤로가기 버튼을 한번 더 누르면 종료됩니다")
                }
            }
    }

    fun checkAdPushPermission() {
        // With no saved user and no stored ad-push choice, the exit event fires. With a saved
        // user, the marketing agreement decides. An unsaved user with a stored choice gets no
        // event.
        if (!UserManager.isUserInfoSaved() && allowedAdPush.run { hasValue() }.not())
            _exitEvent.call()
        else if (UserManager.isUserInfoSaved()) {

            checkUserAgreements(UserManager.user)
        }
    }

    fun checkUserAgreements(user: User?) {
        // Runs only when no ad-push choice is stored, so a stored choice skips the agreement
        // check.
        if (allowedAdPush.hasValue().not()) {

            //marketing agreement
            val email = user?.email?.value
            val agreements = (user)?.agreements
            checkMarketingAgreement(run { email }, run { agreements })
        }
    }

    fun checkMarketingAgreement(email: String?, agreements: List<Agreements>?) {

        logInfo("email: $email, agreements: $agreements")

        // Only the first MARKETING agreement counts; a null list, no match or isAgreement false
        // each fire the exit event, and the email is only logged.
        val marketing = agreements?.firstOrNull {
            it.type == "MARKETING"
        }

        val hasAgreement = marketing != null && marketing.isAgreement

        if (hasAgreement.not()) {
            _exitEvent.call()
        }

    }

    fun loadUserInfo() {
        // Errors show a toast, and the subscription is added to compositeDisposable.
        UserManager
            .getUserInfo()
            .doOnError {
                showErrorToast(it)
            }
            .subscribe().addTo(compositeDisposable)
    }

    fun setAdPushState(state: Boolean?) {
        _adPushState.value = state
    }

    fun setAgreementState(state: Boolean?) {
        _agreementState.value = state
    }

    /**
     * Both getters create their manager on first access through the lazy fields declared above.
     */
    val skipTime
        get() = _skipTimeLazy.value

    val allowedAdPush
        get() = _allowedAdPushLazy.value

}
