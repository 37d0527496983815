/*
 * Runs a reservation screen for an inspection, step by step. It loads the inspection reservation,
 * then the available dates for the displayed month, then the hours for a chosen date, and finally
 * posts the reservation. User actions come in through selectionListener, which updates the private
 * selection fields and the MutableLiveData. The view reads all state through screenState.
 * getInspectionReservation must succeed first, because loadScheduleDates, loadScheduleHours,
 * onReserveClicked and reservationDo do nothing while inspectionReservationLiveData is empty.
 * Reserving takes two steps: onReserveClicked fetches the document setting and publishes
 * reservationInformation, and reservationDo posts the request and fires reservationComplete on
 * success.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import rx.RxCompat
import androidx.lifecycle.LiveData
import lifecycle.Transformations
import core.AppConfigHolder
import core.BaseViewModel
import analytics.Analytics
import analytics.FirebaseManager
import inspectionmapper.InspectionReservationMapper
import reservationmapper.ReservationMapper
import reservationmapper.ReservationRequestMapper
import timeformat.DateTimePatterns
import util.DateFormatter
import util.DateFormatter2
import util.LocationProvider
import logging.Logger2
import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.inspection.GetInspectionReservationUseCase
import com.valdevio.dallalia.domain.usecase.reception.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.GetReservationScheduleHourUseCase
import com.valdevio.dallalia.domain.usecase.reception.PostReservationUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.requestbody.SymptomBody
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.base.ResultModel
import com.valdevio.dallalia.presentation.model.inspection.InspectionReservation
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationForClean
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.base.ResultEntity
import org.joda.time.a_2

/**
 * Every Rx subscription below goes through RxCompat.applySchedulers and is registered with
 * addDisposable from BaseViewModel.
 */
class SimplyReservationViewModel(
    private val getInspectionReservationUseCase: GetInspectionReservationUseCase,
    private val postReservationUseCase: PostReservationUseCase,
    private val getReservationScheduleDateUseCase: GetReservationScheduleDateUseCase,
    private val getReservationScheduleHourUseCase: GetReservationScheduleHourUseCase,
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
    getUserPaymentsUseCase: GetUserPaymentsUseCase
) : BaseViewModel() {

    /**
     * Hospital details and paper flags shown before the reservation is confirmed;
     * automaticIssuancePaper carries the `use` value of the fetched document setting.
     */
    data class ReservationInformationData(
        val hospitalTitle: String,
        val hospitalTel: String?,
        val usePaper: Boolean,
        val automaticIssuancePaper: Boolean?
    )

    /**
     * User actions from the screen; the only implementation shown is selectionListener, which
     * mutates the selection state and triggers reloads.
     */
    interface ReservationSelectionListener {
        fun onTodaySelected()
        fun onHourSelected(hour: ReservationTimeLine)
        fun onMinuteSelected(minute: ScheduleTime)
        fun onReserveClicked()
        fun onDateSelected(item: ReservationSchedule)
        fun onPreviousMonthClicked()
    }

    /**
     * Read-only view of the screen state; some members are mapped from the loaded data and the
     * rest expose the backing MutableLiveData as LiveData.
     */
    interface ReservationScreenState {
        fun patientName(): LiveData<String>
        fun symptomName(): LiveData<String>
        fun reserveButtonText(): LiveData<String>
        fun treatmentTitle(): LiveData<String>
        fun reservable(): LiveData<Boolean>
        fun timeSummary(): LiveData<String>
        fun reservationInformation(): LiveData<ReservationInformationData>
        fun nextAvailableTimeVisible(): LiveData<Boolean>
        fun timeLine(): LiveData<ResultModel<ReservationTimeLine>>
        fun scheduleTimes(): LiveData<List<ScheduleTime>>
        fun monthTitle(): LiveData<String>
        fun nextAvailableTimeText(): LiveData<String>
        fun reservationComplete(): LiveData<Void>
        fun hourSectionVisible(): LiveData<Boolean>
        fun calendarResult(): LiveData<ReservationResult>
        fun timeLineAvailable(): LiveData<Boolean>
        fun minuteSelected(): LiveData<Boolean>
    }

    // ===== LiveData =====
    private val inspectionReservationLiveData = androidx.lifecycle.MutableLiveData<InspectionReservation.Response>()
    /**
     * Written only from the document-setting callback in onReserveClicked.
     */
    private val reservationInformationLiveData = androidx.lifecycle.MutableLiveData<ReservationInformationData>()
    private val calendarResultLiveData = androidx.lifecycle.MutableLiveData<ReservationResult>()
    private val timeLineLiveData = androidx.lifecycle.MutableLiveData<ResultModel<ReservationTimeLine>>()
    private val timeLineAvailableLiveData = androidx.lifecycle.MutableLiveData<Boolean>()
    private val scheduleTimesLiveData = androidx.lifecycle.MutableLiveData<List<ScheduleTime>>()
    private val hourSectionVisibleLiveData = androidx.lifecycle.MutableLiveData<Boolean>()
    private val reservableLiveData = androidx.lifecycle.MutableLiveData<Boolean>()
    private val minuteSelectedLiveData = androidx.lifecycle.MutableLiveData<Boolean>()
    private val timeSummaryLiveData = androidx.lifecycle.MutableLiveData<String>()
    /**
     * Fired with call() only at the end of onReservationSucceeded.
     */
    private val reservationCompleteLiveData = SingleEventLiveData<Void>()

    // ===== Local state =====
    private var currentMonthDateTime: a_2 = a_2.f0()
    /**
     * Built in stages: onDateSelected sets the day, then DateFormatter2.withHour and withMinute
     * fold in the chosen hour and minute; reservationDo takes both its date and time parameters
     * from this value.
     */
    private var selectedDate: a_2? = null
    /**
     * Together with selectedMinuteData, this gates reservable: both must be non-null; each is
     * reset to null when a coarser choice (date or hour) changes.
     */
    private var selectedHourData: String? = null
    private var selectedMinuteData: String? = null
    /**
     * Set from the document setting in onReserveClicked and reported in the reservation analytics;
     * stays false until such a setting has been received.
     */
    private var isPaperIssued: Boolean = false

    /**
     * Each handler updates the selection fields first and then republishes the derived LiveData,
     * so observers never see a flag that disagrees with the fields.
     */
    val selectionListener: ReservationSelectionListener = object : ReservationSelectionListener {
        override fun onTodaySelected() {
            currentMonthDateTime = currentMonthDateTime.r0(1)
            Logger2.info("currentDateTime : $currentMonthDateTime")
            // loadScheduleDates builds its date range from currentMonthDateTime, so the field must
            // be reassigned before the reload.
            loadScheduleDates()
        }

        // Stores the hour, folds it into selectedDate and publishes that hour's minute slots.
        override fun onHourSelected(hour: ReservationTimeLine) {
            selectedHourData = hour.hour
            selectedDate = DateFormatter2.withHour(selectedDate, hour.hour)
            // A new hour invalidates any earlier minute, so reservable becomes false until a
            // minute is picked again; for example, hour set and minute null gives false.
            selectedMinuteData = null
            minuteSelectedLiveData.value = false
            reservableLiveData.value = (selectedHourData != null && selectedMinuteData != null)
            Logger2.info("hourData : $selectedHourData")
            // Clears isSelected on the hour's ScheduleTime objects in place before publishing
            // them, so a minute picked on an earlier visit to this hour is not shown as chosen.
            hour.items.forEach { it.isSelected = false }
            scheduleTimesLiveData.value = hour.items
            // The minute section is shown only when this hour has at least one slot.
            hourSectionVisibleLiveData.value = hour.items.isNotEmpty()
        }

        // A tap that leaves the minute unselected clears selectedMinuteData, so reservable drops
        // to false. minuteSelected follows the same state.
        override fun onMinuteSelected(minute: ScheduleTime) {
            // The minute is folded into selectedDate before isSelected is checked, so the date
            // keeps the tapped minute even when the tap deselects it.
            selectedDate = DateFormatter2.withMinute(selectedDate, minute.time)
            selectedMinuteData = if (minute.isSelected) minute.time else null
            minuteSelectedLiveData.value = selectedMinuteData != null
            reservableLiveData.value = (selectedHourData != null && selectedMinuteData != null)
            Logger2.info("minuteData : $selectedMinuteData")

            val reservation = inspectionReservationLiveData.value
            val patientName = reservation?.patient?.name
            // The summary is the patient name, a dash, then the date in "yyyy/MM/dd(E) a hh:mm".
            // If the reservation is not loaded, the name is null and %s renders it as the text
            // "null".
            val timeSummary = String.format("%s-%s", patientName, DateFormatter2.format(selectedDate, "yyyy/MM/dd(E) a hh:mm"))
            timeSummaryLiveData.value = timeSummary
            Logger2.info("timeSummary : $timeSummary")
        }

        override fun onReserveClicked() {
            // A null value (never set) counts the same as false and leads to the validation toast.
            if (minuteSelectedLiveData.value == true) {
                inspectionReservationLiveData.value?.let { reservation ->
                    loadDocumentSetting { use ->
                        isPaperIssued = use
                        // Published only inside the success callback, so if the document-setting
                        // call fails, neither reservationInformation nor isPaperIssued changes.
                        reservationInformationLiveData.value = ReservationInformationData(
                            hospitalTitle = reservation.hospital.title,
                            hospitalTel = reservation.hospital.tel,
                            usePaper = reservation.treatment.usePaper,
                            automaticIssuancePaper = use
                        )
                    }
                }
            } else {
                // Explains which selection is still missing instead of proceeding.
                showSelectionValidationToast()
            }
        }

        override fun onDateSelected(item: ReservationSchedule) {
            // Picking a date resets hour and minute, and records selectedDateText, which the
            // validation toast checks first.
            selectedDate = a_2(item.date)
            selectedDateText = selectedDate.toString()
            selectedHourData = null
            selectedMinuteData = null
            minuteSelectedLiveData.value = false
            // Always false here because both fields were just cleared; the same expression is used
            // in every handler.
            reservableLiveData.value = (selectedHourData != null && selectedMinuteData != null)
            // Loads the hours for the new selectedDate.
            loadScheduleHours()
        }

        override fun onPreviousMonthClicked() {
            // When DateFormatter.canMoveToPreviousMonth refuses, the displayed month stays as it
            // is and no reload happens.
            if (DateFormatter.canMoveToPreviousMonth(currentMonthDateTime)) {
                currentMonthDateTime = currentMonthDateTime.c0(1)
                Logger2.info("currentDateTime : $currentMonthDateTime")
                loadScheduleDates()
            }
        }
    }

    /**
     * The four inspection-based texts map inspectionReservationLiveData; nextAvailableTimeVisible,
     * monthTitle and nextAvailableTimeText map calendarResultLiveData, so they update on every new
     * month result.
     */
    val screenState: ReservationScreenState = object : ReservationScreenState {
        override fun patientName(): LiveData<String> =
            Transformations.map(inspectionReservationLiveData) { patientNameOf(it) }

        override fun symptomName(): LiveData<String> =
            Transformations.map(inspectionReservationLiveData) { symptomNameOf(it) }

        override fun reserveButtonText(): LiveData<String> =
            Transformations.map(inspectionReservationLiveData) { reserveButtonTextOf(it) }

        override fun treatmentTitle(): LiveData<String> =
            Transformations.map(inspectionReservationLiveData) { treatmentTitleOf(it) }

        override fun reservable(): LiveData<Boolean> = reservableLiveData

        override fun timeSummary(): LiveData<String> = timeSummaryLiveData

        override fun reservationInformation(): LiveData<ReservationInformationData> = reservationInformationLiveData

        // True exactly when hasAvailableScheduleOf holds for the latest calendar result.
        override fun nextAvailableTimeVisible(): LiveData<Boolean> =
            Transformations.map(calendarResultLiveData) { hasAvailableScheduleOf(it) }

        override fun timeLine(): LiveData<ResultModel<ReservationTimeLine>> = timeLineLiveData

        override fun scheduleTimes(): LiveData<List<ScheduleTime>> = scheduleTimesLiveData

        // The title follows the displayed month, not the loaded result
        override fun monthTitle(): LiveData<String> =
            Transformations.map(calendarResultLiveData) { DateFormatter2.format(currentMonthDateTime, "yyyy년 MM월") }

        // Yields an empty string when no open schedule is available.
        override fun nextAvailableTimeText(): LiveData<String> =
            Transformations.map(calendarResultLiveData) { nextAvailableTimeTextOf(it) }

        override fun reservationComplete(): LiveData<Void> = reservationCompleteLiveData

        override fun hourSectionVisible(): LiveData<Boolean> = hourSectionVisibleLiveData

        override fun calendarResult(): LiveData<ReservationResult> = calendarResultLiveData

        override fun timeLineAvailable(): LiveData<Boolean> = timeLineAvailableLiveData

        override fun minuteSelected(): LiveData<Boolean> = minuteSelectedLiveData
    }

    // ===== Validation state for UI toast =====
    private var selectedDateText: String? = null

    // ===== Data loading methods =====
    fun getInspectionReservation(inspectionId: String) {
        // Starts the whole load chain: a successful result stores the mapped model and then
        // triggers the month's date load.
        val disposable = RxCompat.applySchedulers(
            getInspectionReservationUseCase.invoke(
                InspectionReservationEntity.Request(inspectionId)
            )
        )
            .subscribe({ entity ->
                onInspectionReservationLoaded(entity)
            }, { t -> onInspectionReservationError(t) })
        // Keeps the subscription tied to the ViewModel's disposables.
        addDisposable(disposable)
    }

    private fun onInspectionReservationLoaded(entity: InspectionReservationEntity.Response) {
        // Must be stored before loadScheduleDates runs, because that method reads the reservation
        // from this LiveData and does nothing while it is empty.
        inspectionReservationLiveData.value = InspectionReservationMapper.toModel(entity)
        loadScheduleDates()
    }

    private fun onInspectionReservationError(throwable: Throwable) {
        throwable.printStackTrace()
        handleError(throwable)
    }

    /**
     * The callback runs only on success; on error, handleError runs and the callback is dropped.
     */
    private fun loadDocumentSetting(onSuccess: (Boolean) -> Unit) {
        val disposable = RxCompat.applySchedulers(getDocumentSettingUseCase.invoke())
            .subscribe({ entity ->
                onDocumentSettingLoaded(onSuccess, entity)
            }, { onDocumentSettingError(it) })
        addDisposable(disposable)
    }

    private fun onDocumentSettingLoaded(onSuccess: (Boolean) -> Unit, entity: DocumentSettingEntity) {
        // Passes only the setting's `use` flag on to the caller.
        onSuccess.invoke(entity.use)
    }

    private fun onDocumentSettingError(throwable: Throwable) {
        handleError(throwable)
    }

    /**
     * Public and a no-op until the inspection reservation is loaded; the hospital, treatment
     * unitKey and symptom ids come from that reservation.
     */
    fun loadScheduleDates() {
        inspectionReservationLiveData.value?.let { response ->
            val startDate: a_2 = currentMonthDateTime.W().o()
            val endDate: a_2 = currentMonthDateTime.W().n()
            // Paired with hideLoading in onScheduleDateFinished through doAfterTerminate, which
            // runs after either success or error.
            showLoading()
            val disposable = RxCompat.applySchedulers(
                getReservationScheduleDateUseCase.invoke(
                    ReservationScheduleEntity.Request(
                        hospitalId = response.hospital.id,
                        subjectId = response.treatment.unitKey,
                        startDate = DateFormatter2.toDateParam(startDate),
                        endDate = DateFormatter2.toDateParam(endDate),
                        symptomId = response.symptom.id
                    )
                )
            )
                .doAfterTerminate { onScheduleDateFinished() }
                .subscribe({ entity ->
                    onScheduleDateLoaded(entity)
                }, { t -> onScheduleDateError(t) })
            addDisposable(disposable)
        }
    }

    /**
     * Maps the response, marks the chosen day and resets the hour and minute views for the new
     * month.
     */
    private fun onScheduleDateLoaded(entity: ReservationScheduleEntity.Response) {
        val result = ReservationMapper.toReservationResult(entity)
        val scheduleItems = result.items
        // Keep the previously selected day highlighted
        val filteredItems = scheduleItems.filter { item ->
            selectedDate?.let { date -> DateFormatter.isSameDay(date, a_2(item.date)) } ?: false
        }
        // Marks the matching items in place before the result is published, so observers see the
        // highlight with the first value.
        filteredItems.forEach { item -> item.isSelected = true }
        calendarResultLiveData.value = result
        // A new month result clears the hour timeline and minute list and hides the hour section,
        // so no slots from another day stay on screen.
        timeLineLiveData.value = null
        timeLineAvailableLiveData.value = null
        scheduleTimesLiveData.value = null
        hourSectionVisibleLiveData.value = false
    }

    private fun onScheduleDateError(throwable: Throwable) {
        throwable.printStackTrace()
        handleError(throwable)
    }

    private fun onScheduleDateFinished() {
        hideLoading()
    }

    /**
     * Requests the hours for selectedDate; with no date selected, scheduleDate is sent as null.
     */
    fun loadScheduleHours() {
        inspectionReservationLiveData.value?.let { response ->
            val disposable = RxCompat.applySchedulers(
                getReservationScheduleHourUseCase.invoke(
                    ReservationScheduleHourEntity.Request(
                        hospitalId = response.hospital.id,
                        subjectId = response.treatment.unitKey,
                        scheduleDate = selectedDate?.let { DateFormatter2.toDateParam(it) },
                        symptomId = response.symptom.id
                    )
                )
            )
                .subscribe({ entity ->
                    onScheduleHourLoaded(entity)
                }, { t -> onScheduleHourError(t) })
            addDisposable(disposable)
        }
    }

    /**
     * Publishes the hour timeline and hides any minute list left from a previous date.
     */
    private fun onScheduleHourLoaded(entity: ResultEntity) {
        val model = ReservationMapper.toTimeLineResult(entity)
        timeLineLiveData.value = model
        // True only when the day has at least one hour entry.
        timeLineAvailableLiveData.value = model.items.isNotEmpty()
        scheduleTimesLiveData.value = null
        hourSectionVisibleLiveData.value = false
    }

    private fun onScheduleHourError(throwable: Throwable) {
        throwable.printStackTrace()
        handleError(throwable)
    }

    /**
     * Shows a toast naming the first missing selection and logs it as an analytics event.
     */
    private fun showSelectionValidationToast() {
        // Pick the message for the first missing selection
        val missingMessage: String? = when {
            // Checks run in order date, hour, minute, and the first missing one wins; for example,
            // with date and hour chosen but no minute, the third message is used. When all three
            // are set, neither the toast nor the event happens.
            selectedDateText == null -> "날짜를 선택해주세요."
            selectedHourData == null -> "시간을 선택해주세요."
            selectedMinuteData == null -> "예약 가능 시간을 선택해주세요."
            else -> null
        }
        missingMessage?.let { message ->
            val idUser = UserManager.user?.id
            val idHospital = inspectionReservationLiveData.value?.hospital?.id
            val params = listOf(
                FirebaseEventParams(FirebaseEventProperty.TOAST_MESSAGE, message),
                FirebaseEventParams(FirebaseEventProperty.USER_ID, idUser),
                FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, idHospital)
            )
            // The user id and hospital id are sent as they are, even when either one is null.
            Analytics.logEvent("reserve_toast", params)

            showToast(message)
        }
    }


    /**
     * Posts the reservation for the current selection. The inspection reservation must be loaded
     * and selectedDate must be set, because it is dereferenced with !!.
     */
    fun reservationDo() {
        // Loading is hidden by doAfterTerminate on the post.
        showLoading()
        inspectionReservationLiveData.value?.let { response ->
            val hospitalId = response.hospital.id
            val mySymptom = response.symptom
            val searchSubject = response.treatment
            val hospitalName = response.hospital.title
            Analytics.logEvent(
                "reserve_do_reserve",
                listOf(FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, hospitalName))
            )

            // The comment text sent with the request consists of the symptom name alone.
            val commentText = StringBuilder()
            commentText.append(mySymptom.name)
            Logger2.debug("commentText  : $commentText")
            // Arguments are positional, so their order must match the Request constructor; the
            // date and time parameters both come from the same selectedDate.
            val request = ReservationForClean.Request(
                hospitalId,
                UserManager.user!!.id,
                null,
                searchSubject.unitKey,
                commentText.toString(),
                mySymptom.id,
                Symptom(mySymptom.id, mySymptom.name),
                null,
                DateFormatter2.toDateParam(selectedDate!!),
                DateFormatter2.toTimeParam(selectedDate!!),
                null,
                AppConfigHolder.getInflowPath(),
                LorraLorType.CONTACT
            )
            // Logs the request inputs, including the current LocationProvider coordinates, for
            // debugging.
            Logger2.info("response\nhospitalId : $hospitalId\nselectedTelvoLin : ${searchSubject.unitKey}\nsymptomBuilder : $commentText\nPosition : ${Position(
                LocationProvider.latitude, LocationProvider.longitude).toString()}\nSymptomBody : ${SymptomBody(mySymptom.id, mySymptom.name)}\ninflowPath : ${AppConfigHolder.getInflowPath()}")
            // The hospital name, id and treatment are captured before the call and handed to the
            // success handler.
            val disposable =
                RxCompat.applySchedulers(
                    postReservationUseCase.invoke(
                        ReservationRequestMapper.toEntity(request)
                    )
                )
                    .doAfterTerminate { onReservationFinished() }
                    .subscribe(
                        { response ->
                            onReservationSucceeded(
                                hospitalName,
                                hospitalId,
                                searchSubject,
                                response
                            )
                        }, { t -> onReservationError(t) }
                    )
            addDisposable(disposable)
        }
    }

    private fun onReservationFinished() {
        hideLoading()
    }

    /**
     * Clears the stored reservation state, confirms to the user, records analytics and then
     * signals completion.
     */
    private fun onReservationSucceeded(
        hospitalTitle: String,
        hospitalId: String,
        selectedTelvoLin: ReservationTelvoLin,
        response: ReservationEntity.Response
    ) {
        // Resets the reservation state held in AppConfigHolder to null after a successful post.
        AppConfigHolder.setReservationState(null)
        val message = "${hospitalTitle}에 예약이 신청되었습니다."
        showToast(message)

        // Logs the reservation with fixed payment and visit labels and the paper flag taken from
        // the last document-setting result.
        Analytics.logReservation(
            hospitalId,
            hospitalTitle,
            selectedTelvoLin.subject,
            "direct_pay",
            "방문진료",
            isPaperIssued
        )

        // Sends a fixed tracking event key with the hospital id.
        FirebaseManager.trackEvent("4kpjbp", hospitalId)

        // Fired last, after the toast and analytics, so observers react once the completion is
        // fully recorded.
        reservationCompleteLiveData.call()
    }

    private fun onReservationError(throwable: Throwable) {
        throwable.printStackTrace()
        handleError(throwable)
    }

    /**
     * Formatting helpers used by screenState; they only read their argument and keep no state.
     */
    companion object {
        private fun patientNameOf(response: InspectionReservation.Response): String = response.patient.name
        private fun symptomNameOf(response: InspectionReservation.Response): String = response.symptom.name
        private fun reserveButtonTextOf(response: InspectionReservation.Response): String = "예약하기 (${response.hospital.title})"
        private fun treatmentTitleOf(response: InspectionReservation.Response): String = "${response.treatment.unitTitle} / ${response.treatment.subject}"
        /**
         * Builds "date(day) text | time" from nextScheduleDatetime for the date and weekday and
         * from scheduleOpenTime for the time, which is parsed as "HH:mm" (for example "09:00") and
         * then converted with DateFormatter2.toTime12Format.
         */
        private fun nextAvailableTimeTextOf(entity: ReservationResult): String {
            // The guard ensures both strings are non-empty before they are parsed below.
            if (!hasAvailableScheduleOf(entity)) return ""
            val nextAvailableDate = a_2(entity.nextScheduleDatetime)
            val nextAvailableDay: Int = nextAvailableDate.z()
            // scheduleOpenTime must match the "HH:mm" pattern here.
            val nextAvailableTime: a_2 = a_2.k0(entity.scheduleOpenTime, DateTimePatterns.forPattern("HH:mm"))
            val nextAvailableDateText: String? = nextAvailableDate.let { DateFormatter2.toDateText(it) }
            val nextAvailableDayText: String? = nextAvailableDay.let { DateFormatter.dayOfWeekText(it) }
            val nextAvailableTimeText: String? = nextAvailableTime.let { DateFormatter2.toTime12Format(it) }
            return String.format("%s(%s) 진료 예약 가능 시간 | %s시부터", nextAvailableDateText, nextAvailableDayText, nextAvailableTimeText)
        }
        private fun hasAvailableScheduleOf(entity: ReservationResult): Boolean {
            // All three conditions must hold; for example, useScheduleOpenTime true with
            // scheduleOpenTime "" gives false, which hides the next-available text and leaves it
            // empty.
            return entity.useScheduleOpenTime && !entity.nextScheduleDatetime.isNullOrEmpty() && !entity.scheduleOpenTime.isNullOrEmpty()
        }
    }
}
