/*
 * Builds the header above the infant checkup and vaccination lists: a progress ring, a status
 * card, the action buttons and three filter tabs. setData is the entry point. It clears the shared
 * views, fills them from either an InfantCheckupRecent or a vaccination result, stores the
 * hospital and type fields that later click handlers read, and then applies the over-thirteen
 * visibility. Clicks and tab changes are not handled here; they are posted on RxBus as list types,
 * tab pairs, state enums or intent data. Each call to setData replaces all click listeners, so it
 * can safely be called again whenever fresh data arrives.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.list

import databinding.InfantCareListHeaderBinding
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewPropertyAnimatorListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.BaseActivity
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.HeaderToDetail
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.EarlyChildhoodStateType
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.InfantCareListType
import com.valdevio.dallalia.presentation.enumeration.VaccinationStateType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.InfantCareVaccinationRecentResult
import com.valdevio.dallalia.presentation.model.pediatric.InfantCheckupRecent
import com.valdevio.dallalia.presentation.model.pediatric.InfantExaminationIntentData
import com.valdevio.dallalia.presentation.model.pediatric.VaccinationRecent
import com.valdevio.dallalia.ui.view.pediatric.schedule.source.TabDataSource
import com.valdevio.dallalia.ui.view.pediatric.schedule.source.TabType
import config.AppConfigHolder
import navigation.AppNavigator
import navigation.HospitalNavigator
import org.joda.time.DateTime
import org.joda.time.Days
import analytics.Analytics
import analytics.ClickTracker
import util.DateFormatter2
import util.DensityUtils
import permission.PermissionChecker
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
class InfantCareListHeaderView : FrameLayout {

    constructor(context: Context) : super(context)

    /**
     * The binding is inflated without attaching it to this layout. The init block adds its root,
     * so each constructor ends up with exactly one copy of the layout.
     */
    private val mainView =
        InfantCareListHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    // 탭 터치 이벤트.
    private val tabSources = listOf(
        TabDataSource(mainView.cTabAll, TabType.ALL),
        TabDataSource(mainView.cTabYet, TabType.UNCHECKED),
        TabDataSource(mainView.cTabComplete, TabType.COMPLETION),
    )

    /**
     * Filled by setData: from isOverThirteen for checkups and from isChild for vaccinations. When
     * true, updateTabVisibility hides the whole summary and the tabs.
     */
    private var overThirteen = false
    private var infantCareType = InfantCareListType.CHECK_UP
    private var hospitalId: String? = null
    private var hospitalTitle: String? = null
    /**
     * Only written in setUiForVaccination. setData does not reset it, so a value from an earlier
     * vaccination render remains until another vaccination state replaces it.
     */
    private var vaccinationState: VaccinationStateType? = null
    // Set by the ended states (checkup END, vaccination end), whose date row updateTabVisibility
    // keeps hidden.
    private var dateRowHidden = false
    /**
     * Each hospital button is half of the screen width left over after 60dp. For example, a
     * 1080px-wide screen where 60dp is 180px gives (1080 - 180) / 2 = 450px per button.
     */
    private val columnWidth =
        (context.resources.displayMetrics.widthPixels - DensityUtils.dp.toPx(60)) / 2

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * This block runs after the property initializers above for both constructors, so mainView and
     * columnWidth already exist when it sets the switch size and the button widths.
     */
    init {
        addView(mainView.root)
        mainView.underThirteenSwitchButton.setSize(DensityUtils.dp.toPx(180), DensityUtils.dp.toPx(40))
        mainView.nearHospitalButton.layoutParams.width = columnWidth
        mainView.findHospitalButton.layoutParams.width = columnWidth
    }

    /**
     * Resets only the optional rows that a state may switch on. setData calls it first so that a
     * button shown for an earlier state does not stay on screen after the state changes.
     */
    fun hideAllViews() {
        mainView.detailText.visibility = GONE
        mainView.vaccinationAllButton.visibility = GONE
        mainView.noHospitalView.visibility = GONE
        mainView.actionButton.visibility = GONE
    }





    /**
     * Turns a day count into a relative label, using 30-day months and 365-day years. For example,
     * 20 gives "20일 후", 45 gives 45 / 30 = 1, so "1개월 후", 365 gives "1년 후", and 400 gives year 1
     * with 35 / 30 = 1 month.
     */
    fun formatElapsedTime(totalDays: Int): String {
        val period = when {
            totalDays <= 30 -> {
                "${totalDays}일 후"
            }
            totalDays in 31..364 -> {
                val months = totalDays / 30
                // Days 360 to 364 divide to 12 months. The value is capped at 11 so that a label
                // never says twelve months before the year branch takes over.
                val ret = if (months >= 12) 11 else months
                "${ret}개월 후"
            }
            totalDays >= 365 -> {
                val year = totalDays / 365
                val month = totalDays % 365 / 30
                if (month > 0) "${year}년 ${month}개월 후" else "${year}년 후"
            }
            else -> ""
        }
        return period
    }

    /**
     * Returns the most recent non-empty vaccinationCheckedDate, or null when no item has one.
     * Dates are compared by their parsed millis, and on a tie the first one seen is kept.
     */
    fun latestCheckedDate(recents: ArrayList<VaccinationRecent>): String? {
        var latest: String? = null
        recents.forEach {
            if (it.vaccinationCheckedDate.isNullOrEmpty() == false) {
                if (latest == null) {
                    latest = it.vaccinationCheckedDate
                } else {
                    val current = DateTime.parse(it.vaccinationCheckedDate)
                    // The stored string is parsed again on every comparison instead of being kept
                    // as a DateTime. Only the original strings are returned, so a caller gets the
                    // raw date text.
                    latest = if(current.millis > DateTime.parse(latest).millis) it.vaccinationCheckedDate else latest
                }
            }
        }
        return latest
    }

    /**
     * This works the same way as latestCheckedDate but uses endDate. It gives the end of the range
     * shown in the NEED state, where the range starts at the first item's startDate.
     */
    fun latestEndDate(recents: ArrayList<VaccinationRecent>): String? {
        var latest: String? = null
        recents.forEach {
            if (it.endDate.isNullOrEmpty() == false) {
                if(latest == null) {
                    latest = it.endDate
                } else {
                    val current = DateTime.parse(it.endDate)
                    latest = if (current.millis > DateTime.parse(latest).millis) it.endDate else latest
                }
            }
        }
        return latest
    }

    private fun setUiForCheckup(data: InfantCheckupRecent) {
        // The checkup view belongs to the left side of the switch, so the switch is moved there
        // before any content is drawn.
        ensureSwitchLeft()

        mainView.progressView.setTitle("검진율")

        val total = data.totalCount
        val complete = data.completeCount

        // If either count is zero, the rate is zero. This guards against dividing by zero.
        // Otherwise the percentage is rounded: 3 of 7 gives 42.857, which rounds to 43.
        val progress = when (total == 0 || complete == 0) {
            true -> 0
            false -> ((complete.toFloat() / total.toFloat()) * 100).roundToInt()
        }
        mainView.progressView.setProgressValue(progress)

        // The state string decides the card content. An unknown state leaves the card as
        // hideAllViews and the earlier text left it, and only the tabs are updated.
        when (data.state) {
            "REQUIRED" -> {
                mainView.statusText.text = "검진 필요"
                mainView.dateText.text =
                    DateFormatter2.formatShortDate(DateTime(data.startDate)) + "~${
                        DateFormatter2.formatShortDate(
                            DateTime(data.endDate)
                        )
                    }"
                mainView.titleText.text = "현재 ${data.title} 기간입니다."

                when {
                    // The nearby-hospital button shows unless both a recent hospital id and a
                    // hospital title are present. In that case noHospitalView is shown instead.
                    data.hospitalId.isNullOrEmpty().not() -> {
                        if (data.hospitalTitle.isNullOrEmpty()
                                .not()
                        ) mainView.noHospitalView.visibility =
                            VISIBLE else mainView.actionButton.visibility = VISIBLE
                    }
                    else -> {
                        mainView.actionButton.visibility = VISIBLE
                    }
                }

                mainView.actionButton.setOnClickListener {
                    onCheckupHospitalClick(it)
                }
                mainView.actionIcon.setImageResource(R.drawable.ic_near)
                mainView.actionText.text = "주변 병원보기"
            }
            "RESERVATION_CONFIRM" -> {
                mainView.statusText.text = "예약 완료"
                mainView.dateText.text =
                    DateFormatter2.formatDate(DateTime(data.reservationDate))
                mainView.titleText.text = "${data.title}을 예약했습니다."
                mainView.detailText.visibility = VISIBLE
                // Two lines: the reservation date and time, then "hospital | unit". A missing
                // hospital or unit shows as an empty string, so the separator always appears.
                mainView.detailText.text =
                    DateFormatter2.formatDateTime(DateTime(data.reservationDate)) + "\n" + (data.hospitalTitle
                        ?: "") + " | " + (data.unitTitle ?: "")
                mainView.actionButton.visibility = VISIBLE
                mainView.actionButton.setOnClickListener { onReservationClick(data, it) }
                mainView.actionIcon.setImageResource(R.drawable.ic_pencil)
                mainView.actionText.text = "영유아검진 작성하기"
            }
            "COMPLETE" -> {
                mainView.statusText.text = "검진 완료"
                mainView.dateText.text =
                    if (data.completeDate.isNullOrEmpty()) "" else DateFormatter2.formatDate(DateTime(data.completeDate))
                mainView.titleText.text = "${data.title}을 완료했습니다."
                if (data.receptionId.isNullOrEmpty()
                        .not()
                ) {
                    mainView.detailText.visibility = VISIBLE
                    mainView.detailText.text = (data.hospitalTitle ?: "") + " | " + (data.unitTitle ?: "")
                }

                // The register-result action is offered only while no examination image URL is
                // stored. Once an image exists, the button is hidden.
                if (data.examinationImage?.url.isNullOrEmpty()) {
                    mainView.actionButton.visibility = VISIBLE
                    mainView.actionIcon.setImageResource(R.drawable.ic_image)
                    mainView.actionButton.setOnClickListener { onResultRegisterClick(data, it) }
                } else {
                    mainView.actionButton.visibility = GONE
                }

                mainView.actionText.text = "결과통보서 등록하기"
            }
            "END" -> {
                // This flag makes updateTabVisibility keep the date row hidden even when the child
                // is not over thirteen.
                dateRowHidden = true
                mainView.statusText.text = "검진 종료"
                mainView.titleText.text = "검강검진 시기 종료 (생후 ${data.birthDate}개월)"
                // setData runs updateTabVisibility after this, which keeps dateText hidden for
                // this state.
                mainView.dateText.visibility = GONE
                mainView.detailText.visibility = GONE
                mainView.actionButton.visibility = GONE
            }
            "FUTURE" -> {
                // Both dates are set to midnight, so the count covers whole calendar days. For
                // example, a start date ten days ahead gives 10 and shows "10일 후".
                val interval =
                    Days.daysBetween(
                        DateTime.now().withTime(0, 0, 0, 0),
                        DateTime(data.startDate).withTime(0, 0, 0, 0)
                    )
                mainView.statusText.text = formatElapsedTime(interval.days)
                mainView.dateText.text =
                    data.startDate?.replace("-", "/")
                mainView.detailText.visibility = GONE
                mainView.titleText.text = "다음 검진은 ${data.title}입니다."
            }
        }

        // tab
        tabSources[0].tab.setData("전체", data.totalCount)
        tabSources[1].tab.setData("미검진", data.noneCount)
        tabSources[2].tab.setData("검진완료", data.completeCount)

        // This only marks the tab given by the data's tabPos. Unlike selectFilterTab, it neither
        // posts a filter event nor logs one.
        selectTabAt(data.tabPos)
    }

    private fun setUiForVaccination(data: InfantCareVaccinationRecentResult<VaccinationRecent>) {
        // The vaccination view belongs to the right side of the switch. Unlike ensureSwitchLeft,
        // this check does not look at whether the switch is visible.
        if (mainView.underThirteenSwitchButton.switchIsLeft) mainView.underThirteenSwitchButton.setRight()

        mainView.progressView.setTitle("접종률")

        val total = data.totalCount
        val complete = data.completeCount

        val progress = when (total == 0 || complete == 0) {
            true -> 0
            false -> ((complete.toFloat() / total.toFloat()) * 100).roundToInt()
        }
        mainView.progressView.setProgressValue(progress)

        // The first item's state stands for the whole list. An empty list yields an empty status,
        // which leads to the ended branch below.
        val status = when (data.items.isEmpty()) {
            true -> ""
            false -> data.items[0].state
        }

        // The date row is turned back on here because the ended branch hides it. The later
        // updateTabVisibility still applies the over-thirteen rule.
        mainView.dateText.visibility = VISIBLE

        if (data.items.isNotEmpty()) {
            mainView.vaccinationAllButton.visibility = VISIBLE
        }

        when (status) {
            "NEED" -> {
                vaccinationState = VaccinationStateType.NEED
                mainView.statusText.text = "접종 필요"
                mainView.dateText.text =
                    DateFormatter2.formatShortDate(DateTime(data.items[0].startDate)) + "~${
                        DateFormatter2.formatShortDate(
                            DateTime(latestEndDate(data.items))
                        )
                    }"

                // With one item, the card names that vaccine. With more items, it shows the total
                // count instead.
                mainView.titleText.text =
                    if (data.items.size == 1) "현재 ${data.items[0].title} 접종기간입니다." else "현재 총 ${data.items.size}건의 접종기간입니다."

                when {
                    data.hospitalId.isNullOrEmpty().not() -> {
                        if (data.hospitalTitle.isNullOrEmpty()
                                .not()
                        ) mainView.noHospitalView.visibility =
                            VISIBLE else mainView.actionButton.visibility = VISIBLE
                    }
                    else -> {
                        mainView.actionButton.visibility = VISIBLE
                    }
                }

                mainView.actionButton.setOnClickListener { onVaccinationHospitalClick(it) }
                mainView.actionIcon.setImageResource(R.drawable.ic_near)
                mainView.actionText.text = "주변 병원보기"
            }
            "CHECKED" -> {
                vaccinationState = VaccinationStateType.CHECKED
                mainView.statusText.text = "접종 완료"
                // The latest checked date is worked out twice: once to test it for emptiness and
                // once to format it.
                mainView.dateText.text =
                    if (latestCheckedDate(data.items).isNullOrEmpty()) "" else DateFormatter2.formatDate(
                        DateTime(latestCheckedDate(data.items))
                    )
                mainView.titleText.text =
                    if (data.items.size == 1) data.items[0].title + " 접종을 완료했습니다." else "총 ${data.items.size}건의 접종을 완료했습니다."

                mainView.noHospitalView.visibility = GONE
                mainView.actionButton.visibility = GONE
            }
            "NONE" -> {
                vaccinationState = VaccinationStateType.NONE
                // For upcoming vaccinations, the status comes straight from the first item's
                // nextDay text. formatElapsedTime is not used here.
                mainView.statusText.text = data.items[0].nextDay
                mainView.dateText.text =
                    DateFormatter2.formatDate(DateTime(data.items[0].startDate))
                mainView.titleText.text =
                    if (data.items.size == 1) "다음 접종은 ${data.items[0].title}입니다." else "다음 접종은 총 ${data.items.size}건의 내역이 있습니다."
                mainView.noHospitalView.visibility = GONE
                mainView.actionButton.visibility = GONE
            }
            else -> {
                // Every status other than NEED, CHECKED and NONE lands here, including an empty
                // item list. These statuses hide the date row, the all-vaccinations button and
                // both action views.
                dateRowHidden = true
                mainView.statusText.text = "접종 종료"
                mainView.titleText.text = "예방접종 시기 종료 (만 ${data.birthYear}세)"
                mainView.dateText.visibility = GONE
                mainView.vaccinationAllButton.visibility = GONE
                mainView.noHospitalView.visibility = GONE
                mainView.actionButton.visibility = GONE
            }
        }

        // tab
        tabSources[0].tab.setData("전체", data.totalCount)
        tabSources[1].tab.setData("미접종", data.noneCount)
        tabSources[2].tab.setData("접종완료", data.completeCount)

        selectTabAt(data.tabPos)
    }

    /**
     * Hides or shows the summary block and the tabs as one unit. It must run after the state setup
     * because the date row also depends on dateRowHidden, which that setup sets.
     */
    fun updateTabVisibility() {
        val flag = if (overThirteen) GONE else VISIBLE
        mainView.titleText.visibility = flag
        mainView.statusText.visibility = flag
        mainView.progressView.visibility = flag
        mainView.dateText.visibility = if (dateRowHidden) GONE else flag
        mainView.tabsLayout.visibility = flag
    }

    private fun setNoListVisibility(show: Boolean) {
        mainView.noListView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Any object that is not an InfantCheckupRecent is cast to the vaccination result. A value of
     * any other type therefore makes the cast throw.
     */
    fun setData(data: Any, showNoList: Boolean) {
        hideAllViews()
        // This is cleared on every call so that an ended state from an earlier render does not
        // keep hiding the date row.
        dateRowHidden = false

        // 공통
        mainView.vaccinationAllButton.setOnClickListener { onVaccinationAllClick(it) }
        mainView.nearHospitalButton.setOnClickListener { onNearHospitalClick(it) }
        mainView.findHospitalButton.setOnClickListener { onFindHospitalClick(it) }

        when (data) {
            is InfantCheckupRecent -> {
                setUiForCheckup(data)
                // These fields are assigned after the UI setup. updateTabVisibility and the click
                // handlers read them, so they must be in place before those run.
                overThirteen = data.isOverThirteen
                hospitalId = data.hospitalId
                hospitalTitle = data.hospitalTitle
                infantCareType = InfantCareListType.CHECK_UP
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val item = data as InfantCareVaccinationRecentResult<VaccinationRecent>
                setUiForVaccination(item)
                hospitalId = item.hospitalId
                overThirteen = item.isChild
                hospitalTitle = item.hospitalTitle
                infantCareType = InfantCareListType.VACCINATION
            }
        }

        updateTabVisibility()

        // 탭 클릭
        for (idx in tabSources.indices) {
            // Each listener captures its own index, which onTabClick turns back into the tab's
            // type.
            tabSources[idx].tab.setOnClickListener { onTabClick(idx, it) }
        }

        setNoListVisibility(showNoList)

        // When the switch finishes animating, the list type for the new side is posted. The
        // listener is installed again on each setData call.
        mainView.underThirteenSwitchButton.setAnimatroListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {}

            override fun onAnimationEnd(view: View) {
                if (mainView.underThirteenSwitchButton.switchIsLeft) {
                    RxBus.post(InfantCareListType.CHECK_UP)
                    Analytics.logEvent("healthfeed_infant_tab")
                } else {
                    RxBus.post(InfantCareListType.VACCINATION)
                    Analytics.logEvent("healthfeed_vaccin_tab")
                }
            }

            override fun onAnimationCancel(view: View) {}

        })
    }



    /**
     * Does nothing until a vaccination state has been stored. Otherwise it logs the event and
     * posts that state on RxBus.
     */
    private fun onVaccinationAllClick(view: View) {
        vaccinationState?.let {
            Analytics.logEvent("healthfeed_vaccin_all_list")
            RxBus.post(it)
        }
    }

    /**
     * The care code is set before the check, so it changes even when there is no recent hospital
     * to open.
     */
    private fun onNearHospitalClick(view: View) {
        if (infantCareType == InfantCareListType.CHECK_UP) {
            AppConfigHolder.setCareCode("PED_EI")
        } else {
            AppConfigHolder.setCareCode("PFD_VCNTN")
        }

        // The hospital opens only when both the id and the title are known. The permission check
        // runs first, and the non-null assertions rely on this condition. When either is missing,
        // a toast is shown, and the context must be a BaseActivity.
        if (hospitalId != null && hospitalTitle != null) {
            PermissionChecker.runWithPermission(context, {
                HospitalNavigator(context).openHospital(hospitalId!!, hospitalTitle!!)
            }, true)
        } else {
            (context as BaseActivity).showToast("최근 진료병원이 없습니다.")
        }
    }

    /**
     * Chooses the tracking calls, the deep link and the care code by the type that setData stored
     * last. Any type other than CHECK_UP is treated as vaccination.
     */
    private fun onFindHospitalClick(view: View) {
        infantCareType.also {
            if (it == InfantCareListType.CHECK_UP) {
                // 영유아 검진
                Analytics.logEvent("healthfeed_infant_near_hospital")
                ClickTracker.track("5u5f1b")
                AppNavigator.openUri(
                    context,
                    DeepLinkType.FIND_HOSPITAL_INFANT_CHECKUP.uri
                )
                AppConfigHolder.setCareCode("PED_EI")
            } else {
                // 영유아 예방접종
                Analytics.logEvent("healthfeed_vaccin_near_hospital")
                ClickTracker.track("2y3v91")
                AppNavigator.openUri(
                    context,
                    DeepLinkType.FIND_HOSPITAL_INFANT_VACCINATION.uri
                )
                AppConfigHolder.setCareCode("PFD_VCNTN")
            }
        }
    }


    /**
     * Maps a tab index back to its TabType and delegates to selectFilterTab, which also posts and
     * logs.
     */
    private fun onTabClick(idx: Int, view: View) {
        selectFilterTab(tabSources[idx].type)
    }

    private fun onCheckupHospitalClick(view: View) {
        AppConfigHolder.setCareCode("PED_EI")
        Analytics.logEvent("healthfeed_infant_near_hospital")
        AppNavigator.openUri(
            context,
            DeepLinkType.FIND_HOSPITAL_INFANT_CHECKUP.uri
        )
    }

    /**
     * The checkup number in HeaderToDetail is parsed from the first character of the title. For
     * example, a title starting with "4" posts 4 with the COMPLETE state. A title whose first
     * character is not a digit throws a NumberFormatException.
     */
    private fun onResultRegisterClick(
        data: InfantCheckupRecent,
        view: View
    ) {
        Analytics.logEvent("healthfeed_infant_result_reg")
        // 결과통보서 등록하기
        RxBus.post(
            HeaderToDetail(
                data.title!!.substring(
                    0,
                    1
                ).toInt(), EarlyChildhoodStateType.COMPLETE
            )
        )
    }

    /**
     * Posts the reservation details for whatever collects InfantExaminationIntentData. Missing ids
     * or dates are sent as empty strings, not null.
     */
    private fun onReservationClick(data: InfantCheckupRecent, view: View) {
        RxBus.post(
            InfantExaminationIntentData(
                receptionId = data.receptionId ?: "",
                facilityId = data.reservationHospitalId ?: "",
                date = data.reservationDate ?: ""
            )
        )
    }

    private fun onVaccinationHospitalClick(view: View) {
        AppConfigHolder.setCareCode("PFD_VCNTN")
        Analytics.logEvent("healthfeed_vaccin_near_hospital")
        AppNavigator.openUri(
            context,
            DeepLinkType.FIND_HOSPITAL_INFANT_VACCINATION.uri
        )
    }

    /**
     * Moves the switch to the left only when it is visible and not already on the left.
     */
    fun ensureSwitchLeft() {
        if (!mainView.underThirteenSwitchButton.switchIsLeft && mainView.underThirteenSwitchButton.visibility == VISIBLE) {
            mainView.underThirteenSwitchButton.setLeft()
        }
    }

    fun selectFilterTab(type: TabType) {

        // The label sent with the analytics event depends on the type. The unchecked and completed
        // tabs are named differently for checkups and for vaccinations.
        var tabName = when (type) {
            TabType.ALL -> "전체"
            TabType.UNCHECKED -> if (infantCareType == InfantCareListType.CHECK_UP) "미검진" else "미접종"
            TabType.COMPLETION -> if (infantCareType == InfantCareListType.CHECK_UP) "검진완료" else "접종완료"
        }

        tabSources.forEachIndexed { index, tab ->
            if (tab.type == type) {
                tab.tab.setTabSelected(true)
                // The pair posted is the current type together with the tab index. For example,
                // choosing the completion tab in the vaccination view posts (VACCINATION, 2).
                RxBus.post(Pair(
                    first = infantCareType,
                    second = index
                ))
            } else {
                tab.tab.setTabSelected()
            }
        }

        // Sends one filter event per call, named by the current type, with the tab label as the
        // filter name.
        if (infantCareType == InfantCareListType.CHECK_UP) {
            Analytics.logEvent(
                "healthfeed_infant_filter",
                params = mutableListOf(
                    FirebaseEventParams(
                        property = FirebaseEventProperty.FILTER_NAME,
                        value = tabName
                    )
                )
            )
        } else {
            Analytics.logEvent(
                "healthfeed_vaccin_filter",
                params = mutableListOf(
                    FirebaseEventParams(
                        property = FirebaseEventProperty.FILTER_NAME,
                        value = tabName
                    )
                )
            )
        }

    }

    // 선택된 탭으로 변경.
    fun selectTabAt(idx: Int) {
        // Selects only the tab at idx and clears the rest. An index outside 0 to 2 leaves every
        // tab unselected.
        for (i in tabSources.indices) {
            tabSources[i].tab.setTabSelected(i == idx)
        }
    }
}
