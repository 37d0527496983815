/*
 * Backs a home screen's my-page tab: it loads the saved user and two badge flags through RxJava
 * use cases and publishes the results as LiveData for the view. Callers push changes through the
 * actions object and observe through the states object and the MyPageEvents instance, which wrap
 * the private mutable fields declared here. refreshUserInfo is the main entry: it fetches the
 * user, records it, then loads badges either through Retro's refresh check or directly, and
 * finally rebuilds the toolbar. A mediator recomputes one combined badge flag whenever either
 * badge value changes, and the init block wires that mediator and sets the version text.
 */
package app.home

import analytics.Analytics
import app.config.FeatureFlags
import app.extensions.ioToMainSingle
import app.global.AppGlobals
import app.global.MessageViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.crm.TorroVelExistResultEntity
import com.valdevio.dallalia.domain.usecase.event.GetDdocdocEventBadgeUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.hospital.GetTorroVelHospitalUseCase
import com.valdevio.dallalia.presentation.common.entity.CollapsingToolbarInfo
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.CrashlyticsManager
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.event.DdocdocEventBadgeExistEntity
import com.valdevio.dallalia.shared.model.user.UserEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import user.mapper.toUser

/**
 * The two badge use cases return Singles, since both are combined with zip below; the user use
 * case is subscribed with its own schedulers in refreshUserInfo.
 */
class HomeViewModel(
    private val getUnreadHospitalPushUseCase: GetTorroVelHospitalUseCase,
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val getDdocdocEventBadgeUseCase: GetDdocdocEventBadgeUseCase
) : MessageViewModel() {

    /**
     * Pairs the two badge responses so the zip in loadBadges can hand both to a single success
     * callback.
     */
    data class BadgeApi(
        val ddocdocEventBadge: DdocdocEventBadgeExistEntity.Response,
        val hospitalBadge: TorroVelExistResultEntity
    )


    /**
     * The write side of the screen: each method either fires a one-shot event or sets a LiveData
     * value through its value setter, which must run on the main thread, so the Rx chains below
     * switch to the main thread before calling these.
     */
    interface HomeActions {
        fun openHome()
        fun openTerms()
        fun refresh()
        fun openFamily()
        fun openSettings()
        fun openSignup()
        fun setLoading(loading: Boolean)
        fun openFaq()
        fun openHelp()
        fun showLogin()
        fun openProfile()
        fun openBanner()
        fun openNotice()
        fun openMyPage()
        fun openTorroVel()
        fun openWeb()
        fun setVersionName(versionName: String)
        fun setToolbar(toolbarData: CollapsingToolbarInfo)
        fun setHospitalBadge(show: Boolean)
        fun setDdocdocBadge(show: Boolean)
        fun setUser(response: UserEntity.Response?)
    }

    /**
     * Read-only view over the same private fields for observers; the wildcard types mean an event
     * observer only learns that something fired.
     */
    interface HomeStates {
        val homeEvent: LiveData<*>
        val termsEvent: LiveData<*>
        val refreshEvent: LiveData<*>
        val familyEvent: LiveData<*>
        val settingsEvent: LiveData<*>
        val signupEvent: LiveData<*>
        val userInfo: LiveData<UserEntity.Response?>
        val faqEvent: LiveData<*>
        val helpEvent: LiveData<*>
        val loginEvent: LiveData<*>
        val profileEvent: LiveData<*>
        val webEvent: LiveData<*>
        val noticeEvent: LiveData<*>
        val myPageEvent: LiveData<*>
        val badgeEvent: LiveData<*>
        val toolbarInfo: LiveData<*>
        val ddocdocBadgeState: LiveData<*>
        val hospitalBadgeState: LiveData<*>
        val bannerEvent: LiveData<*>
        val badgeMediator: LiveData<*>
    }


    companion object

    /**
     * Current user response; null stands for no saved login, and updateToolbar reads it through
     * states.userInfo to pick the title.
     */
    private val userInfoLiveData = MutableLiveData<UserEntity.Response?>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    private val versionNameLiveData = MutableLiveData<String>()
    private val toolbarLiveData = MutableLiveData<CollapsingToolbarInfo>()
    private val hospitalBadgeLiveData = MutableLiveData<Boolean>()
    private val ddocdocBadgeLiveData = MutableLiveData<Boolean>()
    /**
     * Combined badge flag, true when either badge LiveData is true; its two sources are attached
     * in the init block.
     */
    private val badgeMediator = MediatorLiveData<Boolean>()


    /**
     * One-shot events fired through call() by the actions object and exposed for observing through
     * states.
     */
    private val refreshEvent = SingleEventLiveData<Unit>()
    private val moveToMyPageEvent = SingleEventLiveData<Unit>()
    private val showLoginEvent = SingleEventLiveData<Unit>()
    private val openNoticeEvent = SingleEventLiveData<Unit>()
    private val openSettingsEvent = SingleEventLiveData<Unit>()
    private val showSignupEvent = SingleEventLiveData<Unit>()
    private val openHelpEvent = SingleEventLiveData<Unit>()
    private val openFaqEvent = SingleEventLiveData<Unit>()
    private val showTorroVelEvent = SingleEventLiveData<Unit>()
    private val openBannerEvent = SingleEventLiveData<Unit>()
    private val openTermsEvent = SingleEventLiveData<Unit>()
    private val openHomeEvent = SingleEventLiveData<Unit>()
    private val openFamilyEvent = SingleEventLiveData<Unit>()
    private val openWebEvent = SingleEventLiveData<Unit>()
    private val openProfileEvent = SingleEventLiveData<Unit>()

    /**
     * Both merge callbacks ignore the value passed in and recompute from both stored badge values,
     * so whichever source changed, the mediator ends up with the same OR of the two.
     */
    private fun mergeHospitalBadge(badgeMediator: MediatorLiveData<Boolean>, isForgVisible: Boolean?) {
        badgeMediator.value = hasAnyBadge()
    }

    private fun mergeDdocdocBadge(badgeMediator: MediatorLiveData<Boolean>, isForgVisible: Boolean?) {
        badgeMediator.value = hasAnyBadge()
    }

    fun hideProgress() {
        actions.setHospitalBadge(false)
    }

    /**
     * Picks the first non-empty of name, nickname and email id, falling back to a fixed
     * placeholder; for example name null, nickname "kim" gives "kim", and name "Lee" wins over any
     * nickname.
     */
    fun getDisplayName(user: UserEntity.Response): String {
        if (user.name.isNullOrEmpty() && user.nickname.isNullOrEmpty() && user.toUser().email.emailId.isNullOrEmpty()) return "이름없음"
        if (user.name.isNullOrEmpty() && user.nickname.isNullOrEmpty()) return user.toUser().email.emailId ?: ""
        return if (user.name.isNullOrEmpty()) user.nickname ?: "" else user.name ?: ""
    }


    /**
     * Decides how badges are loaded after a successful user fetch: with family members the call
     * goes through Retro's refresh check, without them the badges load directly.
     */
    private fun handleFamilyMembers(user: User) {

        if (!user.familyMembers.isNullOrEmpty()) {
            if (AppGlobals.pref.fcmToken == null) {
                // The picked child is currently not used further
                val selectIncheckChild = user.familyMembers.first()
            }

            // loadBadges is passed as the success callback and onLoadBadgesError as the failure
            // callback, so badges load only after the check succeeds.
            Retro.instance.checkRefreshApi({ loadBadges() }, { onLoadBadgesError(it) })
        } else {
            // No family members, so the refresh check is skipped and both badge requests start at
            // once.
            loadBadgeCounts()
        }
    }

    /**
     * Runs both badge requests together; zip emits only after both succeed, and if either fails
     * the error is printed and the current badge values stay as they were.
     */
    private fun loadBadges() {
        val ddocdocEventBadgeData = getDdocdocEventBadgeUseCase.invoke()
        val unreadHospitalPushData = getUnreadHospitalPushUseCase.invoke()

        val disposable = Single.zip(
            ddocdocEventBadgeData,
            unreadHospitalPushData
        ) { t1, t2 ->
            BadgeApi(
                ddocdocEventBadge = t1,
                hospitalBadge = t2
            )
        }
            .ioToMainSingle()
            .subscribe(
                { badge ->
                    actions.setHospitalBadge(badge.hospitalBadge.exposure)
                    // The event badge shows for any positive count, for example events 3 gives
                    // true and 0 gives false.
                    actions.setDdocdocBadge(badge.ddocdocEventBadge.events > 0)
                },
                { throwable ->
                    throwable.printStackTrace()
                }
            )

        addDisposable(disposable)
    }


    /**
     * The Throwable is not read; a failed refresh check only leads to hideProgress.
     */
    private fun onLoadBadgesError(it: Throwable) {
        hideProgress()
    }


    /**
     * Same pair of requests as loadBadges but with explicit io and main-thread schedulers;
     * Singles.zip emits a Pair, destructured here in hospital-then-event order, and an error is
     * only printed, leaving the previous badge values.
     */
    fun loadBadgeCounts() {
        val disposable = Singles.zip(
            getUnreadHospitalPushUseCase.invoke(),
            getDdocdocEventBadgeUseCase.invoke()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (hospital, ddocdoc) ->
                actions.setHospitalBadge(hospital.exposure)
                actions.setDdocdocBadge(ddocdoc.events > 0)
            }, {
                it.printStackTrace()
            })
        disposable.addTo(disposables)
    }

    private fun initVersionInfo() {
        // Formatting "v%s" with the version text gives "v10.29.2".
        actions.setVersionName(String.format("v%s", "10.29.2"))
        // Loading is set to the inverse of FeatureFlags.isLoadingEnabled.
        actions.setLoading(!FeatureFlags.isLoadingEnabled)
    }

    /**
     * A null value counts as false, so before any badge load this returns false; with one badge
     * true and the other false it returns true.
     */
    private fun hasAnyBadge(): Boolean {
        return (ddocdocBadgeLiveData.value == true) || (hospitalBadgeLiveData.value == true)
    }

    /**
     * With no user the title is the my-page placeholder and the subtitle the login label;
     * otherwise the title is getDisplayName's result and the subtitle the edit label. The subtitle
     * is chosen by comparing the title text, and the last argument tells the toolbar whether a
     * user is present.
     */
    fun updateToolbar() {
        val userName = if (states.userInfo.value == null) "마이페이지" else getDisplayName(states.userInfo.value!!)
        val subTitle = if (userName == "마이페이지") "로그인" else "수정"
        actions.setToolbar(CollapsingToolbarInfo(userName, subTitle, states.userInfo.value != null))
    }

    /**
     * Without saved user info no request is made: the user is cleared and the toolbar is rebuilt
     * right away in its logged-out form.
     */
    fun refreshUserInfo() {
        if (!UserManager.isUserInfoSaved()) {
            actions.setUser(null)
            updateToolbar()
            return
        }

        // doOnSuccess runs before the subscriber's success callback, so analytics, crash logging,
        // saving and badge loading start before userInfo is updated.
        val disposable = getUserInfoUseCase.invoke(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { user ->
                AppGlobals.pref.getDeviceUuid()?.let { Analytics.setUserProperty("dd_device_id", it) }
                // The device UUID is set as a user property only when present; the user id is
                // always set on success.
                Analytics.setUserId(user.id)
                CrashlyticsManager.logUser(user.toUser())
                UserManager.saveUserInfo(user.toUser())
                handleFamilyMembers(user.toUser())
            }
            .doAfterTerminate {
                // doAfterTerminate runs after the subscriber's callback on both success and error,
                // so updateToolbar sees userInfo already holding the new user or null.
                updateToolbar()
            }
            .subscribe(
                { user -> actions.setUser(user) },
                { error ->
                    error.printStackTrace()
                    // On failure the error is shown through the base class and the user is
                    // cleared, so the toolbar falls back to the logged-out title.
                    showError(error)
                    actions.setUser(null)
                }
            )
        disposable.addTo(disposables)
    }

    /**
     * Declared before the init block, so it is already initialized when initVersionInfo calls it
     * during construction.
     */
    val actions = object : HomeActions {
        override fun openHome() {
            openHomeEvent.call()
        }

        override fun openTerms() {
            openTermsEvent.call()
        }

        override fun refresh() {
            refreshEvent.call()
        }

        override fun openFamily() {
            openFamilyEvent.call()
        }

        override fun openSettings() {
            openSettingsEvent.call()
        }

        override fun openSignup() {
            showSignupEvent.call()
        }

        override fun setLoading(loading: Boolean) {
            loadingLiveData.value = loading
        }

        override fun openFaq() {
            showTorroVelEvent.call()
        }

        override fun openHelp() {
            openHelpEvent.call()
        }

        override fun showLogin() {
            showLoginEvent.call()
        }

        override fun openProfile() {
            openProfileEvent.call()
        }

        override fun openBanner() {
            openFaqEvent.call()
        }

        override fun openNotice() {
            openNoticeEvent.call()
        }

        override fun openMyPage() {
            openBannerEvent.call()
        }

        override fun openTorroVel() {
            moveToMyPageEvent.call()
        }

        override fun openWeb() {
            openWebEvent.call()
        }

        override fun setVersionName(versionName: String) {
            versionNameLiveData.value = versionName
        }

        override fun setToolbar(toolbarData: CollapsingToolbarInfo) {
            toolbarLiveData.value = toolbarData
        }

        override fun setHospitalBadge(show: Boolean) {
            ddocdocBadgeLiveData.value = show
        }

        override fun setDdocdocBadge(show: Boolean) {
            hospitalBadgeLiveData.value = show
        }

        override fun setUser(response: UserEntity.Response?) {
            userInfoLiveData.value = response
        }
    }

    /**
     * Getters return the same private instances each time, so observers attached through states
     * see every later change made through actions.
     */
    val states = object : HomeStates {
        override val homeEvent: LiveData<*>
            get() = openHomeEvent
        override val termsEvent: LiveData<*>
            get() = openTermsEvent
        override val refreshEvent: LiveData<*>
            get() = this@HomeViewModel.refreshEvent
        override val familyEvent: LiveData<*>
            get() = openFamilyEvent
        override val settingsEvent: LiveData<*>
            get() = openSettingsEvent
        override val signupEvent: LiveData<*>
            get() = showSignupEvent
        override val userInfo: LiveData<UserEntity.Response?>
            get() = userInfoLiveData
        override val faqEvent: LiveData<*>
            get() = showTorroVelEvent
        override val helpEvent: LiveData<*>
            get() = openHelpEvent
        override val loginEvent: LiveData<*>
            get() = showLoginEvent
        override val profileEvent: LiveData<*>
            get() = openProfileEvent
        override val webEvent: LiveData<*>
            get() = openFaqEvent
        override val noticeEvent: LiveData<*>
            get() = openNoticeEvent
        override val myPageEvent: LiveData<*>
            get() = openBannerEvent
        override val badgeEvent: LiveData<*>
            get() = moveToMyPageEvent
        override val toolbarInfo: LiveData<*>
            get() = toolbarLiveData
        override val ddocdocBadgeState: LiveData<*>
            get() = ddocdocBadgeLiveData
        override val hospitalBadgeState: LiveData<*>
            get() = hospitalBadgeLiveData
        override val bannerEvent: LiveData<*>
            get() = openWebEvent
        override val badgeMediator: LiveData<*>
            get() = this@HomeViewModel.badgeMediator
    }

    /**
     * The my-page tab's events: one single event per menu row, fired by the click functions below
     * that the layout binds, plus the toolbar and badge states the tab reads. A click's value is null
     * (SingleEventLiveData.call), so the click events are typed Unit?.
     */
    inner class MyPageEvents {
        /**
         * As an inner class it reads the outer instance's toolbarLiveData and badgeMediator, so
         * the tab sees the same values the actions object and the mediator produce.
         */
        val toolbarInfo: LiveData<CollapsingToolbarInfo>
            get() = toolbarLiveData
        val alarmBadgeVisible: LiveData<Boolean>
            get() = badgeMediator
        val ssnCleared = SingleEventLiveData<Boolean>()
        val convenienceClick = SingleEventLiveData<Unit?>()
        val documentClick = SingleEventLiveData<Unit?>()
        val penaltyClick = SingleEventLiveData<Unit?>()
        val growthClick = SingleEventLiveData<Unit?>()
        val guideClick = SingleEventLiveData<Unit?>()
        val eventClick = SingleEventLiveData<Unit?>()
        val certifiedMenuClick = SingleEventLiveData<Unit?>()
        val serviceMenuClick = SingleEventLiveData<Unit?>()
        val profileClick = SingleEventLiveData<Unit?>()
        val loginClick = SingleEventLiveData<Unit?>()
        val scheduleClick = SingleEventLiveData<Unit?>()
        val careClick = SingleEventLiveData<Unit?>()
        val familyClick = SingleEventLiveData<Unit?>()
        val insuranceClick = SingleEventLiveData<Unit?>()
        val membershipClick = SingleEventLiveData<Unit?>()
    }

    /**
     * One instance per ViewModel; the click functions below fire into it, so views must observe
     * these fields and not the states events.
     */
    val events = MyPageEvents()

    /**
     * Each click function fires only its matching event in events and has no other effect.
     */
    fun onConvenienceClick() {
        events.convenienceClick.call()
    }

    fun onDocumentClick() {
        events.documentClick.call()
    }

    fun onPenaltyClick() {
        events.penaltyClick.call()
    }

    fun onGrowthClick() {
        events.growthClick.call()
    }

    fun onGuideClick() {
        events.guideClick.call()
    }

    fun onEventClick() {
        events.eventClick.call()
    }

    fun onCertifiedMenuClick() {
        events.certifiedMenuClick.call()
    }

    fun onServiceMenuClick() {
        events.serviceMenuClick.call()
    }

    fun onProfileClick() {
        events.profileClick.call()
    }

    fun onLoginClick() {
        events.loginClick.call()
    }

    fun onScheduleClick() {
        events.scheduleClick.call()
    }

    fun onCareClick() {
        events.careClick.call()
    }

    fun onFamilyClick() {
        events.familyClick.call()
    }

    fun onInsuranceClick() {
        events.insuranceClick.call()
    }

    fun onMembershipClick() {
        events.membershipClick.call()
    }

    /** The collapsing toolbar's buttons: the first shows for a logged-in user, the second otherwise. */
    interface ToolbarActions {
        fun onOptionClick()
        fun onOption2Click()
    }

    /**
     * Forwards to the same handlers as the my-page rows, so a toolbar button and the profile or
     * login row reach the same event.
     */
    val toolbarActions = object : ToolbarActions {
        override fun onOptionClick() {
            onProfileClick()
        }

        override fun onOption2Click() {
            onLoginClick()
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this block at the end sees the mediator, the
     * badge fields and actions already built.
     */
    init {
        // Each source change triggers a recompute of the OR; for example a true event badge with a
        // false hospital badge sets the mediator to true.
        badgeMediator.addSource(ddocdocBadgeLiveData) { mergeHospitalBadge(badgeMediator, it) }
        badgeMediator.addSource(hospitalBadgeLiveData) { mergeDdocdocBadge(badgeMediator, it) }

        initVersionInfo()
    }
}
