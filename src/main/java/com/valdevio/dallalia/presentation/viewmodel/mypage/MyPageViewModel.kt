/*
 * Backs a profile page. Screen actions come in through the input object, which either fires a
 * one-shot navigation event or writes a LiveData field. The screen reads those fields through the
 * output object. Construction starts a version request and sets the version text. loadUserInfo
 * then fetches the user, hands it to analytics, crash logging and UserManager, loads the badges,
 * and rebuilds the toolbar. Badge loading zips several use cases into one result and writes three
 * flags. badgeVisible recomputes the OR of those flags whenever any one of them changes.
 */
package com.valdevio.dallalia.presentation.viewmodel.mypage

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.crm.TorroVelExistResultEntity
import com.valdevio.dallalia.domain.entity.feed.FeedEntity
import com.valdevio.dallalia.domain.entity.infant.InfantScheduleBadgeResultEntity
import com.valdevio.dallalia.domain.entity.user.UserEntity
import com.valdevio.dallalia.domain.usecase.event.GetDdocdocEventBadgeUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.hospital.GetTorroVelHospitalUseCase
import com.valdevio.dallalia.domain.usecase.pediatric.GetInfantScheduleNewBadgeUseCase
import com.valdevio.dallalia.domain.usecase.pediatric.GetPediatricFeedListUseCase
import com.valdevio.dallalia.domain.usecase.pediatric.params.FeedListParams
import com.valdevio.dallalia.domain.usecase.splash.SplashApiUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.mapToPresentation
import com.valdevio.dallalia.presentation.common.entity.CollapsingToolbarInfo
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.FeedBadge
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.CrashlyticsManager
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.Version
import com.valdevio.dallalia.shared.model.event.DdocdocEventBadgeExistEntity
import core.AppConfigHolder
import core.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import mapper.VersionMapper
import rx.RxCompat

/**
 * getVersionUseCase is a plain constructor parameter, not a property, so only init can use it. Two
 * other use cases are stored under names that differ from their types, for example the family use
 * case is stored as getUserInfoUseCase.
 */
class MyPageViewModel(
    private val getInfantScheduleNewBadgeUseCase: GetInfantScheduleNewBadgeUseCase,
    private val getPediatricFeedListUseCase: GetPediatricFeedListUseCase,
    private val getUnreadHospitalPushUseCase: GetTorroVelHospitalUseCase,
    getVersionUseCase: SplashApiUseCase,
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val getDdocdocEventBadgeUseCase: GetDdocdocEventBadgeUseCase,
    ) : BaseViewModel(){

    /**
     * Null means no user is shown. onProfileClick and updateToolbar both treat null as the
     * logged-out state, and null is also the starting value before loadUserInfo finishes.
     */
    private val userInfo = MutableLiveData<UserEntity?>()
    private val version = MutableLiveData<Version?>()
    private val loading = MutableLiveData<Boolean>()
    private val versionName = MutableLiveData<String>()
    private val toolbarInfo = MutableLiveData<CollapsingToolbarInfo>()
    private val eventBadge = MutableLiveData<Boolean>()
    private val exposureBadge = MutableLiveData<Boolean>()
    private val scheduleBadge = MutableLiveData<Boolean>()
    /**
     * Has no value until one of the three sources added in init emits. From then on it holds the
     * result of hasActiveBadge.
     */
    private val badgeVisible = MediatorLiveData<Boolean>()
    /**
     * Local store that checkFeedBadge queries with a member id, feed id and timestamp. Its answer
     * sets the schedule badge only when the infant schedule flag is false.
     */
    private val feedBadge = FeedBadge()
    /**
     * Navigation requests that carry no data. Each one is fired with call() from input and
     * observed through output.
     */
    private val familyListEvent = SingleEventLiveData<Unit>()
    private val settingsListEvent = SingleEventLiveData<Unit>()
    private val hospitalListEvent = SingleEventLiveData<Unit>()
    private val couponEvent = SingleEventLiveData<Unit>()
    private val babyBookEvent = SingleEventLiveData<Unit>()
    private val feedWriteEvent = SingleEventLiveData<Unit>()
    private val customerCenterEvent = SingleEventLiveData<Unit>()
    private val scheduleListEvent = SingleEventLiveData<Unit>()
    private val pushSettingsEvent = SingleEventLiveData<Unit>()
    private val growthRecordEvent = SingleEventLiveData<Unit>()
    private val loginEvent = SingleEventLiveData<Unit>()
    private val editProfileEvent = SingleEventLiveData<Unit>()
    private val myChildrenEvent = SingleEventLiveData<Unit>()
    private val communityEvent = SingleEventLiveData<Unit>()
    private val notificationsEvent = SingleEventLiveData<Unit>()
    private val announcementEvent = SingleEventLiveData<Unit>()


    /**
     * Writer used by the screen. Each open method fires its single event. Each set method
     * overwrites the matching field directly, so a caller can push badge, user or version state
     * without going through the loaders.
     */
    val input: Input = object : Input {
        override fun openAnnouncement() {
            announcementEvent.call()
        }

        override fun openScheduleList() {
            scheduleListEvent.call()
        }

        override fun openMyChildren() {
            myChildrenEvent.call()
        }

        override fun openFamilyList() {
            familyListEvent.call()
        }

        override fun openFeedWrite() {
            feedWriteEvent.call()
        }

        override fun openPushSettings() {
            pushSettingsEvent.call()
        }

        // Not declared in Input and input is typed as Input, so only code inside this object can
        // reach it. onProfileClick is that caller.
        fun openEditProfile() {
            editProfileEvent.call()
        }

        override fun openCoupon() {
            couponEvent.call()
        }

        override fun openCommunity() {
            communityEvent.call()
        }

        override fun openGrowthRecord() {
            growthRecordEvent.call()
        }

        // Like openEditProfile, this is visible only inside this object and is reached through
        // onProfileClick.
        fun openLogin() {
            loginEvent.call()
        }

        override fun openNotifications() {
            notificationsEvent.call()
        }

        override fun setLoading(show: Boolean) {
            loading.value = show
        }

        override fun openCustomerCenter() {
            customerCenterEvent.call()
        }

        override fun openHospitalList() {
            hospitalListEvent.call()
        }

        override fun openBabyBook() {
            babyBookEvent.call()
        }

        override fun openSettingsList() {
            settingsListEvent.call()
        }

        override fun setVersionName(versionName: String) {
            this@MyPageViewModel.versionName.value = versionName
        }

        // Reads userInfo at click time. Null fires loginEvent and any user fires editProfileEvent.
        // A click before loadUserInfo succeeds therefore counts as logged out.
        override fun onProfileClick() {
            if (output.getUserInfo().value == null) openLogin() else openEditProfile()
        }

        override fun setToolbarInfo(toolbarData: CollapsingToolbarInfo) {
            toolbarInfo.value = toolbarData
        }

        override fun setExposureBadge(exposed: Boolean) {
            exposureBadge.value = exposed
        }

        override fun setUserInfo(entity: UserEntity?) {
            userInfo.value = entity
        }

        override fun setEventBadge(hasEvent: Boolean) {
            eventBadge.value = hasEvent
        }

        override fun setVersion(version: Version) {
            this@MyPageViewModel.version.value = version
        }

        override fun setScheduleBadge(show: Boolean) {
            scheduleBadge.value = show
        }
    }

    /**
     * Read-only view for the screen. Most getters widen the mutable fields to LiveData. A few
     * return SingleEventLiveData, which still satisfies the LiveData type that Output declares.
     */
    val output: Output = object : Output {
        override fun getBabyBookEvent(): SingleEventLiveData<Unit> = babyBookEvent
        override fun getHospitalListEvent(): SingleEventLiveData<Unit> = hospitalListEvent
        override fun getScheduleListEvent(): SingleEventLiveData<Unit> = scheduleListEvent
        override fun getFamilyListEvent(): SingleEventLiveData<Unit> = familyListEvent
        override fun getCouponEvent(): SingleEventLiveData<Unit> = couponEvent
        override fun getGrowthRecordEvent(): SingleEventLiveData<Unit> = growthRecordEvent
        override fun getFeedWriteEvent(): SingleEventLiveData<Unit> = feedWriteEvent
        override fun getCustomerCenterEvent(): SingleEventLiveData<Unit> = customerCenterEvent
        override fun getAnnouncementEvent(): LiveData<Unit> = announcementEvent
        override fun getMyChildrenEvent(): LiveData<Unit> = myChildrenEvent
        override fun getUserInfo(): LiveData<UserEntity?> = userInfo
        override fun getVersion(): LiveData<Version?> = version
        override fun getCommunityEvent(): LiveData<Unit> = communityEvent
        override fun getLoading(): LiveData<Boolean> = loading
        override fun getNotificationsEvent(): LiveData<Unit> = notificationsEvent
        override fun getVersionName(): LiveData<String> = versionName
        override fun getToolbarInfo(): LiveData<CollapsingToolbarInfo> = toolbarInfo
        override fun getExposureBadge(): LiveData<Boolean> = exposureBadge
        override fun getLoginEvent(): LiveData<Unit> = loginEvent
        override fun getEventBadge(): LiveData<Boolean> = eventBadge
        override fun getBadgeVisible(): LiveData<Boolean> = badgeVisible
        override fun getEditProfileEvent(): LiveData<Unit> = editProfileEvent
        override fun getScheduleBadge(): LiveData<Boolean> = scheduleBadge
        override fun getSettingsListEvent(): SingleEventLiveData<Unit> = settingsListEvent
        override fun getPushSettingsEvent(): SingleEventLiveData<Unit> = pushSettingsEvent
    }

    init {
        // The combined badge follows every single badge
        badgeVisible.addSource(exposureBadge) { badgeVisible.value = hasActiveBadge() }
        badgeVisible.addSource(scheduleBadge) { badgeVisible.value = hasActiveBadge() }
        badgeVisible.addSource(eventBadge) { badgeVisible.value = hasActiveBadge() }

        // The same literal that setVersionText shows is sent here. version stays null until this
        // succeeds, and a failure shows a toast and leaves it null.
        getVersionUseCase("9.7.5")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
               version.value = VersionMapper.mapToPresentation(it.version)
            }, ::showErrorToast).addTo(disposable())

        // Runs synchronously during construction, so versionName and loading already hold values
        // when the screen first observes them.
        setVersionText()
    }

    /**
     * Formats the fixed literal with a leading v, so "9.7.5" becomes "v9.7.5". It also clears the
     * loading flag.
     */
    fun setVersionText(){
        val version = "9.7.5"
        versionName.value = String.format("v%s", version)
        loading.value = false
    }

    /**
     * A badge that was never set counts as false because each check compares with == true. For
     * example, schedule null, exposure false and event true gives true.
     */
    fun hasActiveBadge(): Boolean {
        return scheduleBadge.value == true || exposureBadge.value == true || eventBadge.value == true
    }

    /**
     * Writes false to the schedule and exposure badges, and each write makes badgeVisible
     * recompute. eventBadge keeps whatever value it had.
     */
    fun resetBadges() {
        scheduleBadge.value = false
        exposureBadge.value = false
    }

    // The infant schedule badge wins; otherwise the feed badge decides
    fun checkFeedBadge(data: FeedBadgeData): Boolean {
        // The feed store is always queried, even when the infant flag is true, and its answer is
        // what this method returns. For example, infant true and feed false set the badge true but
        // return false.
        val feedBadge = feedBadge.checkFeedBadgeData(data.familyMemberId, data.feedId, data.feedTimeStamp)
        scheduleBadge.value = if (data.infantScheduleBadge) data.infantScheduleBadge else feedBadge
        return feedBadge
    }

    /**
     * With a null or empty family list, only the hospital and event badges load. Otherwise the
     * child saved in preferences drives the schedule and feed requests, or the first family member
     * if no child is saved.
     */
    fun loadFamilyBadges(user: User) {
        if (user.familyMembers.isNullOrEmpty()) {
            loadPushAndEventBadges()
        } else {

            val selectedChild = AppConfigHolder.getPreferences().getSelectedChild()
            val child = selectedChild ?: user.familyMembers.first()

            // checkRefreshApi takes two lambdas. The first builds and subscribes the zipped
            // request. The second clears the schedule and exposure badges through resetBadges.
            Retro.instance.checkRefreshApi({
                addDisposable(
                    RxCompat.applySchedulers(
                        Singles.zip(
                            getInfantScheduleNewBadgeUseCase(child.id),
                            getPediatricFeedListUseCase(FeedListParams(user.id, child.id)),
                            getDdocdocEventBadgeUseCase(),
                            getUnreadHospitalPushUseCase()
                        ) { infantScheduleBadge, feedList, ddocdocEventBadge, hospitalBadge ->
                            BadgeApi(infantScheduleBadge, feedList, ddocdocEventBadge, hospitalBadge)
                        }
                    )
                        .subscribe({
                            // A null or empty feed list still updates the schedule badge.
                            // FeedBadgeData is built with only the infant flag, so the feed fields
                            // stay null.
                            if (it.feedList.isNullOrEmpty()) {
                                checkFeedBadge(FeedBadgeData(infantScheduleBadge = it.infantScheduleBadge.pediatricScheduleResult))
                            } else {
                                // Only the list's first entry is checked against the feed store.
                                // Its member id, feed id and timestamp are what get passed on.
                                val lastFeed = it.feedList.first()
                                checkFeedBadge(
                                    FeedBadgeData(
                                        familyMemberId = lastFeed.familyMemberId,
                                        feedId = lastFeed.id,
                                        feedTimeStamp = lastFeed.feedTimestamp,
                                        infantScheduleBadge = it.infantScheduleBadge.pediatricScheduleResult
                                    )
                                )
                            }
                            // Exposure and event are written after checkFeedBadge, so badgeVisible
                            // may recompute up to three times for one response.
                            exposureBadge.value = it.hospitalBadge.exposure
                            // Any positive event count turns the event badge on. A count of zero
                            // or below turns it off.
                            eventBadge.value = it.ddocdocEventBadge.events > 0
                        }) {
                            // The zip fails as a whole if any of its four calls fails. Only the
                            // schedule badge is then cleared, and exposure and event keep their
                            // earlier values.
                            it.printStackTrace()
                            scheduleBadge.value = false
                        }
                )
            }) {
                resetBadges()
            }
        }
    }

    /**
     * Called when the user has no family members. On failure the error is only printed and both
     * badges keep their earlier values.
     */
    fun loadPushAndEventBadges() {
        Singles.zip(
            getUnreadHospitalPushUseCase(),
            getDdocdocEventBadgeUseCase()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // first and second follow the zip argument order: first is the hospital result and
                // second is the event result.
                exposureBadge.value = it.first.exposure
                eventBadge.value = it.second.events > 0
            }) { it.printStackTrace() }.addTo(disposable())
    }

    /**
     * Prefers name, then nickname, then the mapped email id. If name and nickname are both null or
     * empty and the email id is empty too, a fixed placeholder is returned. For example, an empty
     * name with nickname "mom" gives "mom". The trailing elvis turns any null result into "".
     */
    fun getDisplayName(user: UserEntity): String =
        when {
            user.name.isNullOrEmpty().and(user.nickname.isNullOrEmpty()) ->
                user.mapToPresentation().email.emailId.isNullOrEmpty().let {
                    if (it) "이름없음" else user.mapToPresentation().email.emailId
                }
            else -> user.name.isNullOrEmpty().let { if (it) user.nickname else user.name }
        } ?: ""

    /**
     * With no user, the title is a fixed page-title string and the label is the login text.
     * Otherwise the title comes from getDisplayName and the label is the edit text. The label is
     * chosen by comparing the title with that fixed string, while loggedIn is read from userInfo
     * directly.
     */
    fun updateToolbar() {
        val nickname = if (userInfo.value == null) "마이페이지" else getDisplayName(userInfo.value!!)

        toolbarInfo.value = CollapsingToolbarInfo(
            title = nickname,
            logInOrEditText = if (nickname == "마이페이지") "로그인" else "수정",
            loggedIn = userInfo.value != null
        )
    }

    /**
     * Without saved user info, this clears the user and rebuilds the toolbar right away, and no
     * request is made.
     */
    fun loadUserInfo() {

        if (!UserManager.isUserInfoSaved()) {
            userInfo.value = null
            updateToolbar()
            return
        }

        // doOnSuccess runs before subscribe stores the user, so loadFamilyBadges starts while
        // userInfo still holds its old value. doAfterTerminate runs after success or error, by
        // which time userInfo has been set, so the toolbar reflects the outcome.
        getUserInfoUseCase(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response ->
                AppConfigHolder.getPreferences().getDeviceId()
                    ?.let { Analytics.setUserProperty("dd_device_id", it) }

                Analytics.setUserId(response.id)
                // Crashlytics
                CrashlyticsManager.logUser(response.mapToPresentation())
                // UserManager
                UserManager.saveUserInfo(response.mapToPresentation())

                // The response is mapped again here. The badge loader needs the presentation User
                // because that type carries the family member list.
                loadFamilyBadges(response.mapToPresentation())
            }
            .doAfterTerminate(::updateToolbar)
            .subscribe({ userInfo.value = it }) {
                it.printStackTrace()
                showErrorToast(it)
                // On failure the user is cleared, so the toolbar rebuilt in doAfterTerminate shows
                // the logged-out state.
                userInfo.value = null
            }.addTo(disposable())

    }

    interface Input {
        fun openAnnouncement()
        fun openScheduleList()
        fun openMyChildren()
        fun openFamilyList()
        fun openFeedWrite()
        fun openPushSettings()
        fun openCoupon()
        fun openCommunity()
        fun openGrowthRecord()
        fun openNotifications()
        fun setLoading(show: Boolean)
        fun openCustomerCenter()
        fun openHospitalList()
        fun openBabyBook()
        fun openSettingsList()
        fun setVersionName(versionName: String)
        fun onProfileClick()
        fun setToolbarInfo(toolbarData: CollapsingToolbarInfo)
        fun setExposureBadge(exposed: Boolean)
        fun setUserInfo(entity: UserEntity?)
        fun setEventBadge(hasEvent: Boolean)
        fun setVersion(version: Version)
        fun setScheduleBadge(show: Boolean)
    }

    interface Output {
        fun getAnnouncementEvent(): LiveData<Unit>
        fun getScheduleListEvent(): LiveData<Unit>
        fun getMyChildrenEvent(): LiveData<Unit>
        fun getFamilyListEvent(): LiveData<Unit>
        fun getFeedWriteEvent(): LiveData<Unit>
        fun getPushSettingsEvent(): LiveData<Unit>
        fun getUserInfo(): LiveData<UserEntity?>
        fun getVersion(): LiveData<Version?>
        fun getCouponEvent(): LiveData<Unit>
        fun getCommunityEvent(): LiveData<Unit>
        fun getGrowthRecordEvent(): LiveData<Unit>
        fun getLoading(): LiveData<Boolean>
        fun getNotificationsEvent(): LiveData<Unit>
        fun getVersionName(): LiveData<String>
        fun getCustomerCenterEvent(): LiveData<Unit>
        fun getHospitalListEvent(): LiveData<Unit>
        fun getBabyBookEvent(): LiveData<Unit>
        fun getSettingsListEvent(): LiveData<Unit>
        fun getToolbarInfo(): LiveData<CollapsingToolbarInfo>
        fun getExposureBadge(): LiveData<Boolean>
        fun getLoginEvent(): LiveData<Unit>
        fun getEventBadge(): LiveData<Boolean>
        fun getBadgeVisible(): LiveData<Boolean>
        fun getEditProfileEvent(): LiveData<Unit>
        fun getScheduleBadge(): LiveData<Boolean>
    }

    /**
     * Holds the four zipped results in zip argument order. The feed list is read only for its
     * first entry, and the other three fields are read for their flags.
     */
    data class BadgeApi(
        val infantScheduleBadge: InfantScheduleBadgeResultEntity,
        val feedList: List<FeedEntity>,
        val ddocdocEventBadge: DdocdocEventBadgeExistEntity.Response,
        val hospitalBadge: TorroVelExistResultEntity
    )

    /**
     * The defaults let the empty-feed path pass only the infant flag. The feed fields then reach
     * the feed store as null and the infant flag defaults to false.
     */
    data class FeedBadgeData(
        val familyMemberId: String? = null,
        val feedId: String? = null,
        val feedTimeStamp: String? = null,
        val infantScheduleBadge: Boolean = false
    )
}
