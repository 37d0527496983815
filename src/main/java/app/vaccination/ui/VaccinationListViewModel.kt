/*
 * Turns actions from the vaccination schedule screen into a stream of state updates and navigation
 * effects, and builds the display data for one child's vaccination records. handleAction returns a
 * cold flow for each action, and most branches emit one UpdateState or NavigationEffect. Loading
 * and child selection both end in emitVaccinationState. That method sorts each record into a
 * status with vaccinationStatus, which relies on isDateInRange and extractEightDigitDate, and uses
 * formatAgeText, appendAgeText and buildVaccinationItems for labels and rows. Nothing is kept
 * between calls: the caller passes in the current State, and saved-state values and the clock are
 * read fresh each time.
 */
package app.vaccination.ui

import android.text.TextUtils
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsManager
import analytics.AnalyticsEvent.AnalyticsParamKey
import app.analytics2.EventTracker
import app.chart.ChildListDialogData
import app.config.SplashConfigStore
import app.config.StringFormatter
import app.config.UserSession
import app.immunization.ImmunizationStep
import app.immunization.VaccinationDetailPayload
import app.shared.datetime.DateFormat2 as DateFormat
import app.shared.datetime.DateUtils
import app.vaccination.ui.VaccinationInquiryContract.NavigationEffect
import app.vaccination.ui.VaccinationInquiryContract.UpdateState
import app.vaccination.ui.VaccinationInquiryContract.State
import app.vaccination.ui.VaccinationInquiryContract.State.CurrentVaccinationUiData
import app.vaccination.ui.VaccinationInquiryContract.State.VaccinationStatus
import app.vaccination.ui.VaccinationInquiryContract.State.VaccinationUiData
import com.valdevio.dallalia.domain.usecase.infant.GetVaccinationListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import resource.R
import sas.repository.SasRepository
import design.theme.AppColors
import androidx.compose.ui.graphics.Color
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Years

/**
 * Holds no mutable state of its own. Screen state comes in through handleAction's state argument,
 * and results leave only as values emitted into the returned flow, so the caller must collect that
 * flow and apply the emitted objects.
 */
class VaccinationListViewModel(
    private val stateHandler: SavedStateHandle,
    private val norlaVexUseCase: SasRepository,
    private val getVaccinationListUseCase: GetVaccinationListUseCase,
    private val appContextProvider: SplashConfigStore,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val dfineryManager: EventTracker,
    private val userManager: UserSession,
    private val birthDateManager: StringFormatter
) {

    /**
     * The flow is typed Any? because it mixes UpdateState and NavigationEffect values, and the
     * collector must tell them apart by type. Nothing runs until the flow is collected, and each
     * collection runs the chosen branch again.
     */
    fun handleAction(action: VaccinationInquiryAction, state: State): Flow<Any?> =
        flow {
            when (action) {

                VaccinationInquiryAction.BackPressed -> {
                    emit(NavigationEffect.NaviToBack)
                }

                // Reads a ready response stored in saved state under "payload"; only when it is
                // absent does this branch call the repository and the list use case.
                VaccinationInquiryAction.LoadScreen -> {
                    val data =
                        stateHandler.get<VaccinationResultEntity.Response>("payload")

                    if (data != null) {
                        dfineryManager.logEvent(EventTracker.EventName.VACCINE_LIST_VIEW.eventName)
                        firebaseAnalyticsManager.trackScreen(
                            AnalyticsManager.AnalyticsEvent.of("접종 일정조회")
                        )
                        // With a stored payload, the first child in the list is always the one
                        // shown, and the "child_name" key is not checked here.
                        emitVaccinationState(this,data.items, data.items.first())
                    } else {
                        // Without a stored result, verify first and then load the list
                        val userName = this@VaccinationListViewModel.userManager.userId ?: ""
                        val childName = this@VaccinationListViewModel.userManager.getUserInfo()?.name ?: ""
                        val gender = this@VaccinationListViewModel.userManager.getUserInfo()?.gender ?: ""
                        val birthDate = this@VaccinationListViewModel.userManager.getUserInfo()?.birthDate
                        // The repository gets the length that birthDateManager reports for the
                        // birth date, not the date itself. A missing birth date is passed to it as
                        // an empty string.
                        val birthDateLength = this@VaccinationListViewModel.birthDateManager.lengthOf(birthDate ?: "")

                        norlaVexUseCase.sendCommand(
                            userName,
                            childName,
                            gender,
                            birthDateLength,
                        )
                        // catch sits upstream of collect, so it handles failures from the use-case
                        // flow and its onStart, not exceptions thrown inside the collect block
                        // below.
                        getVaccinationListUseCase.invoke()
                            .onStart {
                                // The onStart and catch blocks emit through this@flow, the outer
                                // builder's collector, so the loading dialog and navigation go to
                                // the same stream as the results.
                                this@flow.emit(UpdateState.UpdateLoadingDialog(true))
                            }
                            .catch {
                                // A thrown error hides the loading dialog and navigates as
                                // UiState.Error does.
                                this@flow.emit(UpdateState.UpdateLoadingDialog(false))
                                this@flow.emit(
                                    NavigationEffect.NaviToNorlaVex(
                                        ImmunizationStep.VACCINATION
                                    )
                                )
                            }.collect { result ->
                                // The load is over either way, so the loading dialog goes.
                                emit(UpdateState.UpdateLoadingDialog(false))
                                when (result) {
                                    is UiState.Success -> {
                                        val response = result.data as VaccinationResultEntity.Response
                                        // A successful load with no children is treated like an
                                        // error and sends the user to the same VACCINATION step.
                                        if (response.items.isEmpty()) {
                                            emit(
                                                NavigationEffect.NaviToNorlaVex(
                                                    ImmunizationStep.VACCINATION
                                                )
                                            )
                                        } else {

                                            val selectedChildName:String? = stateHandler.get("child_name")
                                            // A saved child name picks the matching child. If no
                                            // child has that name, or none was saved, the first
                                            // child is used, so a stale name falls back without
                                            // failing.
                                            val selected = if (!selectedChildName.isNullOrEmpty()) {
                                                response.items.firstOrNull { it.childName == selectedChildName }
                                                    ?: response.items.first()
                                            } else {
                                                response.items.first()
                                            }

                                            dfineryManager.logEvent(EventTracker.EventName.VACCINE_LIST_VIEW.eventName)
                                            firebaseAnalyticsManager.trackScreen(
                                                AnalyticsManager.AnalyticsEvent.of("접종 일정조회")
                                            )
                                            emitVaccinationState(this, response.items, selected)
                                        }
                                    }

                                    is UiState.Error -> {
                                        emit(
                                            NavigationEffect.NaviToNorlaVex(
                                                ImmunizationStep.VACCINATION
                                            )
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                    }
                }

                VaccinationInquiryAction.Resume -> {
                    // Logs the screen view only when a list is already in state, so a resume
                    // before the first load does not log a view with no data.
                    if (state.vaccinationList.isNotEmpty()) {
                        firebaseAnalyticsManager.trackScreen(
                            AnalyticsManager.AnalyticsEvent.of("접종 일정조회")
                        )
                    }
                }

                is VaccinationInquiryAction.ScrollToCurrent -> {
                    firebaseAnalyticsManager.trackEvent(
                        "click",
                        mapOf(
                            AnalyticsParamKey.SCREEN_NAME.title to "접종 일정조회",
                            AnalyticsParamKey.OBJECT_SECTION.title to "접종필요창",
                            AnalyticsParamKey.OBJECT_TYPE.title to "button",
                            AnalyticsParamKey.OBJECT_NAME.title to "항목 확인하기"
                        )
                    )
                    // The index comes from the same grouping the list uses and can be -1 when no
                    // group matches. It is emitted unchanged.
                    val idx = indexOfTarget(state.vaccinationList, action.target)
                    emit(NavigationEffect.ScrollToIndex(idx))
                }

                VaccinationInquiryAction.UpdateStatus -> {
                    firebaseAnalyticsManager.trackEvent(
                        "click", mapOf(
                            AnalyticsParamKey.SCREEN_NAME.title to "접종 일정조회",
                            AnalyticsParamKey.OBJECT_SECTION.title to "접종 새로고침",
                            AnalyticsParamKey.OBJECT_TYPE.title to "button",
                            AnalyticsParamKey.OBJECT_NAME.title to "접종상태 업데이트"
                        )
                    )
                    emit(NavigationEffect.NaviToInfantInquiry)
                }

                is VaccinationInquiryAction.ShowChildList -> {
                    val selectedName = action.selectedChildName
                    // Dialog rows come from the full response list in state, so they list every
                    // child returned, not only the one shown.
                    val childList = state.vaccinationResponseList.map {
                        ChildListDialogData.Child(
                            it.childName,
                            it.birthDate,
                            it.gender
                        )
                    }
                    emit(
                        UpdateState.UpdateChildListDialog(
                            visible = true,
                            selectedChildName = selectedName,
                            childList = childList
                        )
                    )
                }

                VaccinationInquiryAction.DismissMessage -> emit(
                    UpdateState.UpdateErrorDialog(
                        visible = false,
                        message = ""
                    )
                )

                VaccinationInquiryAction.ConfirmChildSelection -> {
                    // The dialog is hidden before navigation so it is not left open behind the
                    // next screen.
                    emit(UpdateState.UpdateChildListDialog(visible = false))
                    emit(
                        NavigationEffect.NaviToRegisterNationInfant(
                            ImmunizationStep.VACCINATION
                        )
                    )
                }

                is VaccinationInquiryAction.ChildSelected -> {
                    // Matches on name, gender and birth date together because names alone may
                    // repeat. first throws NoSuchElementException if no entry matches, so the
                    // action must carry values taken from the list in state.
                    val selected = state.vaccinationResponseList.first {
                        it.childName == action.childName &&
                                it.gender == action.gender &&
                                it.birthDate == action.birthDate
                    }
                    // Rebuilds the whole screen state for the chosen child, reusing the response
                    // list already in state rather than loading again.
                    emitVaccinationState(
                        this,
                        state.vaccinationResponseList,
                        selected
                    )
                }

                VaccinationInquiryAction.DismissChildList -> {
                    emit(UpdateState.UpdateChildListDialog(visible = false))
                }

                VaccinationInquiryAction.ReserveClick -> {
                    firebaseAnalyticsManager.trackEvent(
                        "click", mapOf(
                            AnalyticsParamKey.SCREEN_NAME.title to "접종 일정조회",
                            AnalyticsParamKey.OBJECT_SECTION.title to "접종필요창",
                            AnalyticsParamKey.OBJECT_TYPE.title to "button",
                            AnalyticsParamKey.OBJECT_NAME.title to "접수예약하기"
                        )
                    )
                    emit(NavigationEffect.NaviToSearchResult)
                }

                VaccinationInquiryAction.VaccinationInfoClick -> emit(
                    NavigationEffect.NaviToVaccinationInformation
                )

                is VaccinationInquiryAction.OpenDetail -> {
                    val item = action.item
                    // Finds the source row by hospital, vaccination name and completion date,
                    // since the action's item carries no id.
                    val source = state.vaccinationList.firstOrNull { l ->
                        l.hospitalName == item.hospitalName &&
                                l.vaccinationName == item.vaccinationName &&
                                l.completeDate == item.completeDate
                    }
                    if (source == null) return@flow
                    // Leaves the flow without emitting when the row is gone or has no hospital or
                    // completion date. Only records with both open the detail screen.
                    if (source.hospitalName.isNullOrEmpty() || source.completeDate.isNullOrEmpty()) return@flow
                    val payload = VaccinationDetailPayload(
                        title = source.title,
                        vaccinationName = source.vaccinationName,
                        round = source.round,
                        completeDate = source.completeDate,
                        hospitalName = source.hospitalName,
                        vaccineName = source.vaccineName
                    )
                    emit(NavigationEffect.NaviToDetail(payload))
                }
            }
        }

    /**
     * Builds a single UpdateVaccinationData for selectedChild while keeping the full response list
     * for later child switching. When a list has due items it also logs an impression, so each
     * call can produce an analytics event.
     */
    private suspend fun emitVaccinationState(
        emitter: FlowCollector<Any?>,
        response: List<VaccinationResultEntity.Response.VaccinationData>,
        selectedChild: VaccinationResultEntity.Response.VaccinationData
    ) {
        // Items with TARGET status keep the order of selectedChild.items, not the sorted order of
        // the rows, so the headline's first age text follows the original data order.
        val target = selectedChild.items.filter {
            vaccinationStatus(
                it.startDate, it.endDate, it.isComplete
            ) == VaccinationStatus.TARGET
        }
        // Only items whose start date is already past count toward completion. Kotlin's all
        // returns true on an empty list, so a child with nothing started yet and nothing due gets
        // the completed headline.
        val completed = selectedChild.items.filter {
            parseBirthDate(it.startDate).isBefore(DateTime.now())
        }
        val allDone = completed.all { it.isComplete }
        // Whole days between the update time and today, both set to midnight, taken as absolute.
        // For example, an update 3 days ago gives 3 and the recent colors, while 7 or more gives
        // the stale colors.
        val diff = Math.abs(
            Days.daysBetween(
                DateTime(selectedChild.updatedAt).withTime(0, 0, 0, 0),
                DateTime.now().withTime(0, 0, 0, 0)
            ).days
        )
        val (updatedTextColor, updatedBackgroundColor) = if (diff < 7) {
            (AppColors.recentUpdateText() to AppColors.recentUpdateBackground())
        } else {
            (AppColors.staleUpdateText() to AppColors.staleUpdateBackground())
        }

        val childName = selectedChild.childName
        val gender = selectedChild.gender
        val birthDate = parseBirthDate(selectedChild.birthDate)
        val birthDateString = DateUtils.toDateDot(birthDate)
        // Any gender value other than "M" gets the female icon.
        val genderDrawable =
            if (selectedChild.gender == "M") R.drawable.ic_gender_male else R.drawable.ic_gender_female

        // A due item takes precedence over the completed headline. When neither applies, the
        // headline data is null.
        val currentUiData = when {
            target.isNotEmpty() -> {
                firebaseAnalyticsManager.trackEvent(
                    "impression",
                    mapOf(
                        AnalyticsParamKey.SCREEN_NAME.title to "접종 일정조회",
                        AnalyticsParamKey.OBJECT_SECTION.title to "접종필요창"
                    )
                )
                val ageValues = target.map { formatAgeText(
                    selectedChild.birthDate,
                    it.startDate
                ) }
                // The headline's monthString is the age text of the first due item, which
                // ScrollToCurrent later matches against row groups.
                CurrentVaccinationUiData(
                    state = VaccinationStatus.TARGET,
                    currentTitle = buildAnnotatedString {
                        withStyle(SpanStyle(color = AppColors.ageText())) {
                            append("${target.size}건")
                        }
                        withStyle(SpanStyle(color = AppColors.noticeText())) {
                            append("의 예방접종이\n필요합니다.")
                        }
                    },
                    monthString = ageValues.first()
                )
            }

            allDone -> {
                CurrentVaccinationUiData(
                    state = VaccinationStatus.COMPLETED,
                    currentTitle = buildAnnotatedString {
                        // Writes the child's current age, measured against today, before the
                        // completion text.
                        appendAgeText(selectedChild)
                        append(", 필요한 예방접종을 모두 완료했어요")
                    }
                )
            }

            else -> null
        }

        val uiItems = buildVaccinationItems(selectedChild)
        // The update date is shown at midnight with its weekday, using the same instant that
        // drives the color choice above.
        val updatedDate = DateTime(selectedChild.updatedAt).withTime(0, 0, 0, 0)
        val updatedAtDate = DateUtils.toDateDotWeekday(
            updatedDate
        )
        val updateBannerMessage = buildAnnotatedString {
            appendAgeText(selectedChild)
        }

        emitter.emit(
            UpdateState.UpdateVaccinationData(
                userName = childName,
                userGender = gender,
                userImageRes = genderDrawable,
                userBirthDateMonth = updateBannerMessage,
                userBirthDate = birthDateString,
                updateDateTime = updatedAtDate,
                updateBtnTextColor = updatedTextColor,
                updateBtnBackgroundColor = updatedBackgroundColor,
                currentVaccinationUiData = currentUiData,
                vaccinationList = uiItems,
                vaccinationResponseList = response
            )
        )
    }

    /**
     * Rows are sorted by the raw startDate string. This matches date order only for digit strings
     * of the same width, such as eight-digit dates.
     */
    private fun buildVaccinationItems(data: VaccinationResultEntity.Response.VaccinationData) =
        data.items.sortedBy { it.startDate }.map {
            val status =
                vaccinationStatus(it.startDate, extractEightDigitDate(it.endDate), it.isComplete)

            val updatedText = formatAgeText(
                data.birthDate,
                it.startDate
            )
            val description =
                "${it.targetDiseaseName} - ${it.round}"
            val title = it.vaccinationName

            // Completed rows show the completion date, and a missing date is parsed as an empty
            // string. Other rows show one date when start equals end, or a "start ~ end" range
            // otherwise.
            val dateText = when (status) {
                VaccinationStatus.COMPLETED ->
                    DateUtils.toYyMmDdDot(parseBirthDate(it.completeDate ?: ""))

                else -> {
                    if (it.startDate == extractEightDigitDate(it.endDate)) {
                        DateUtils.toYyMmDdDot(parseBirthDate(it.startDate))
                    } else {
                        "${DateUtils.toYyMmDdDot(parseBirthDate(it.startDate))} ~ ${
                            DateUtils.toYyMmDdDot(
                                parseBirthDate(extractEightDigitDate(it.endDate))
                            )
                        }"
                    }
                }
            }

            val color =
                if (status == VaccinationStatus.TARGET) AppColors.targetStatus() else Color.White
            val drawableRes = when (status) {
                VaccinationStatus.COMPLETED -> R.drawable.ic_vaccination_completed
                VaccinationStatus.TARGET -> R.drawable.ic_vaccination_target
                VaccinationStatus.EXPECTED -> null
            }
            VaccinationUiData(
                monthString = updatedText,
                title = description,
                vaccinationName = title,
                description = dateText,
                state = status,
                stateResourceId = drawableRes,
                backgroundColor = color,
                completeDate = it.completeDate,
                hospitalName = it.hospitalName,
                round = it.round,
                vaccineName = it.vaccineName,
                isCompleted = it.hospitalName.isNotEmpty()
                        && !it.completeDate.isNullOrEmpty()
                        && it.vaccinationName.isNotEmpty()
            )
        }

    /**
     * Despite the parameter names, vaccinationStatus passes an item's start date as the first
     * argument and its end date as the second. It returns true when today falls within that span,
     * both ends included.
     */
    private fun isDateInRange(birthDateApi: String, itemStartDate: String): Boolean {
        val today = DateTime.now().withTime(0, 0, 0, 0)
        val start = parseBirthDate(birthDateApi)

        // Each end also accepts a string equal to today's formatted value, so a date that parses
        // to today's midnight still counts. isBefore and isAfter alone would reject it.
        val startCheck = start.isBefore(today) || birthDateApi == DateUtils.toYyyyMmDd(today)
        val endCheck = parseBirthDate(itemStartDate).isAfter(today) ||
                itemStartDate == DateUtils.toYyyyMmDd(today)

        return startCheck && endCheck
    }

    /**
     * Counts months from birth to the given date, or to now when the date is empty. For example, a
     * birth date of 2020-01-15 and a date of 2023-03-15 give 38 months, which is over 36, so the
     * text shows 3 years. Exactly 36 months still shows as months.
     */
    private fun formatAgeText(birthDate: String, date: String): String {
        val birth = parseBirthDate(birthDate)

        val months = Math.abs(Months.monthsBetween(birth, if (date.isEmpty()) DateTime.now() else parseBirthDate(date)).months)

        return if (months > 36) {
            val years = Math.abs(Years.yearsBetween(parseBirthDate(birthDate), if (date.isEmpty()) DateTime.now() else parseBirthDate(date)).years)
            "만 ${years}세"
        } else {
            "생후 ${months}개월"
        }
    }

    /**
     * Uses the same 36-month cut-off as formatAgeText, measured to now. Only the number and unit
     * are colored, and the prefix stays plain.
     */
    private fun AnnotatedString.Builder.appendAgeText(data: VaccinationResultEntity.Response.VaccinationData) {
        val birthDate = data.birthDate
        val today = DateTime.now()
        val months = Math.abs(Months.monthsBetween(parseBirthDate(birthDate), today).months)
        val years = Math.abs(Years.yearsBetween(parseBirthDate(birthDate), today).years)

        if (months <= 36) {
            append("생후 ")
            withStyle(SpanStyle(color = AppColors.ageText())) {
                append("${months}개월")
            }
        } else {
            append("만 ")
            withStyle(SpanStyle(color = AppColors.ageText())) {
                append("${years}세")
            }
        }
    }

    // Position in the list grouped by age text, counting one row before and one after each group
    private fun indexOfTarget(list: List<VaccinationUiData>, target: CurrentVaccinationUiData): Int {
        // Starts at 1, so one row is counted before the first group. With groups A [a1, a2] and B
        // [b1] and a target matching B, the count reaches 6 at b1 and returns 5, the slot counted
        // just before B's first item.
        var index = 1
        val grouped = list.groupBy { it.monthString }
        for ((group, items) in grouped) {
            index++
            for (item in items) {
                // Every item in a group shares the group's monthString, so only the first item of
                // the matching group can return here.
                if (item.monthString == target.monthString) {
                    return index - 1
                }
                index++
            }
            index++
        }
        return -1
    }

    private fun extractEightDigitDate(date: String): String {
        // An exactly eight-digit string yields its own match, and any other string is passed
        // through unchanged, so callers may still get non-digit text.
        return if (date.matches("\\d{8}".toRegex())) {
            "\\d{8}".toRegex().find(date)?.value ?: ""
        } else date
    }

    /**
     * All date strings in this class, not only birth dates, are parsed with the YYYY_MM_DD pattern
     * through this method.
     */
    private fun parseBirthDate(date: String): DateTime {
        return DateUtils.parseDateTime(date, DateFormat.YYYY_MM_DD)
    }

    private fun vaccinationStatus(
        startDate: String,
        endDate: String,
        isComplete: Boolean
    ): VaccinationStatus {
        // The end date decides whether a record is past or current. The start date only matters
        // through isDateInRange.
        val date = extractEightDigitDate(endDate)

        val isValidDate = TextUtils.isDigitsOnly(date)

        // For example, with start 20240101, end 20240301 and not complete: on 20240215 the range
        // check passes, giving TARGET, and on 20231201 nothing passes, giving EXPECTED. A
        // completed record is COMPLETED whatever its dates.
        val status: VaccinationStatus = when {
            isValidDate && (parseBirthDate(date).isBeforeNow
                    || isDateInRange(startDate, date)) -> {
                if (isComplete) VaccinationStatus.COMPLETED else VaccinationStatus.TARGET
            }

            isComplete -> VaccinationStatus.COMPLETED
            isValidDate && parseBirthDate(date).isBeforeNow -> VaccinationStatus.TARGET
            else -> VaccinationStatus.EXPECTED
        }
        return status
    }
}
