/*
 * Drives a screen for booking a visit from an inspection record. loadInspection fetches the
 * record; on success the month calendar is loaded, then the hours for a chosen day, then the
 * minute slots for a chosen hour are published in turn. The view calls in through
 * selectionListener and observes through dataSource, and both share the private LiveData fields
 * and selection variables below. selectedDate gathers the day, hour and minute as each step is
 * picked, and every earlier step clears the later ones. onReserveClick only publishes hospital and
 * document details, while reserve posts the booking built from the stored inspection and
 * selectedDate.
 */
package app.inspection2

import analytics.Analytics
import app.config.LocationSource
import app.extensions.ioToMainSingle
import app.global.AppGlobals
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.shared.datetime.ScheduleHelper
import app.shared.datetime.toAmPmHour
import app.shared.datetime.toDateTimeWeekdayAmPm
import app.shared.datetime.toHourMinute
import app.shared.datetime.toHyphenDate
import app.shared.datetime.toKoreanYearMonthPadded
import app.shared.datetime.toYyyyMmDdSlash
import app.shared.datetime.withHourMinute
import app.shared.datetime.withTime
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.inspection.GetInspectionReservationUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleHourUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.requestbody.SymptomBody
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.base.ResultModel
import com.valdevio.dallalia.presentation.model.inspection.InspectionReservation
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationForClean
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import app.inspectionmapper.InspectionReceiptMapper
import logging.Logger2
import org.joda.time.DateTime
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.format.DateTimeFormat
import reservation.mapper.toReservationEntityRequest
import reservation.mapper.toResult
import reservation.mapper.toResultModel

/**
 * Extends MessageViewModel, whose showLoading, hideLoading, showMessage, showError and
 * addDisposable calls are used throughout.
 */
class ReservationViewModel(
    private val inspectionUseCase: GetInspectionReservationUseCase,
    private val reservationUseCase: PostReservationUseCase,
    private val scheduleDateUseCase: GetReservationScheduleDateUseCase,
    private val scheduleHourUseCase: GetReservationScheduleHourUseCase,
    private val documentSettingUseCase: GetDocumentSettingUseCase,
    private val userPaymentsUseCase: GetUserPaymentsUseCase,
    private val thirdAgreeUseCase: PostTheThirdAgreeUseCase,
    private val locationManager: LocationSource
) : MessageViewModel() {

    /**
     * Holds the mapped inspection record. loadSchedules, loadHours and onReserveClick do nothing
     * until it has a value, and several dataSource streams are derived from it.
     */
    private val inspectionResponse = MutableLiveData<InspectionReservation.Response>()
    private val reservationInformation = MutableLiveData<ReservationInformationData>()
    private val scheduleResult = MutableLiveData<ReservationResult>()
    /**
     * Is set to null whenever a new month is loaded, so the hour list empties until a day is
     * chosen again.
     */
    private val hourModel = MutableLiveData<ResultModel<ReservationTimeLine>>()
    private val hasHourItems = MutableLiveData<Boolean>()
    private val minuteList = MutableLiveData<List<ScheduleTime>>()
    private val hasMinuteItems = MutableLiveData<Boolean>()
    private val reserveEnabled = MutableLiveData<Boolean>()
    private val minuteSelected = MutableLiveData<Boolean>()
    private val summaryText = MutableLiveData<String>()
    private val reservationCompleteEvent = SingleEventLiveData<Unit>()

    /**
     * Gives the month whose days are shown. It starts at the current instant, and its time of day
     * carries through every plusMonths and minusMonths.
     */
    private var currentMonth = DateTime.now()
    /**
     * Stores the day first, and onHourSelected and onMinuteSelected then refine its time. reserve
     * reads both the date and the time from it.
     */
    private var selectedDate: DateTime? = null
    /**
     * Is used only by showValidationMessage to tell whether a day has been picked.
     */
    private var selectedDateText: String? = null
    private var selectedHour: String? = null
    private var selectedMinute: String? = null
    private var usePaper = false

    /**
     * Chains loadSchedules inside the success branch, so the calendar request always runs after
     * inspectionResponse has been filled. A failure prints the trace and shows the error without
     * loading schedules.
     */
    fun loadInspection(inspectionId: String) {
        val useCase = inspectionUseCase.invoke(InspectionReservationEntity.Request(inspectionId))
        val disposable = useCase.ioToMainSingle()
            .subscribe(
                Consumer {
                    inspectionResponse.value = InspectionReceiptMapper.toInspectionReservation(it)
                    loadSchedules()
                },
                Consumer {
                    it.printStackTrace()
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    fun loadSchedules() {
        val inspection = inspectionResponse.value ?: return
        // Spans the whole month of currentMonth. For a 30-day month the request covers day 1 to
        // day 30, and both ends keep currentMonth's time of day.
        val startDay = currentMonth.dayOfMonth().withMinimumValue()
        val endDay = currentMonth.dayOfMonth().withMaximumValue()

        showLoading()
        // Passes the hospital id, treatment unit key and symptom id from the inspection, plus the
        // two month bounds formatted by toHyphenDate.
        val disposable = scheduleDateUseCase.toRx(
            ReservationScheduleEntity.Request(
                inspection.hospital.id,
                inspection.treatment.unitKey,
                startDay.toHyphenDate(),
                endDay.toHyphenDate(),
                inspection.symptom.id
            )
        ).ioToMainSingle()
            .doAfterTerminate {
                // Runs after success or failure alike, so the loading indicator never stays up
                // after this request ends.
                hideLoading()
            }
            .subscribe(
                Consumer {
                    val model = it.toResult()
                    // keep the previously selected date marked in the new month data
                    val filteredSchedules = model.items
                        .filter { schedule ->
                            selectedDate != null && ScheduleHelper.isSameDay(selectedDate!!, DateTime(schedule.date))
                        }

                    // Marks the matching day in the new month's items before publishing them. When
                    // selectedDate is null, or falls in another month, nothing is marked.
                    filteredSchedules.forEach {
                        it.isSelected = true
                    }

                    scheduleResult.value = model
                    // Resets the hour and minute outputs whenever a month is published. The
                    // selection variables selectedHour and selectedMinute are left as they were.
                    hourModel.value = null
                    hasHourItems.value = null
                    minuteList.value = null
                    hasMinuteItems.value = false
                },
                Consumer {
                    it.printStackTrace()
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    fun loadHours() {
        val inspection = inspectionResponse.value ?: return
        // Sends the hyphen-formatted selectedDate. The date is null when no day has been chosen.
        val disposable = scheduleHourUseCase(
            ReservationScheduleHourEntity.Request(
                hospitalId = inspection.hospital.id,
                unitId = inspection.treatment.unitKey,
                date = selectedDate?.toHyphenDate(),
                symptom = inspection.symptom.id
            )
        ).ioToMainSingle()
            .subscribe(
                Consumer {
                    val model = it.toResultModel()
                    hourModel.value = model
                    // Lets the view tell an empty day apart from one with hours. The minute list
                    // is cleared because no hour is chosen in the new data yet.
                    hasHourItems.value = model.items.isNotEmpty()
                    minuteList.value = null
                    hasMinuteItems.value = false
                },
                Consumer {
                    it.printStackTrace()
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    /**
     * Fetches the document setting and hands its use flag, which may be null, to the callback. On
     * failure the callback is never called and the error is shown.
     */
    private fun loadDocumentUse(callback: (Boolean?) -> Unit) {
        val disposable = documentSettingUseCase.toRx()
            .ioToMainSingle()
            .subscribe(
                Consumer {
                    callback(it.use)
                },
                Consumer {
                    showError(it)
                }
            )
        addDisposable(disposable)
    }

    /**
     * Requires a signed-in user and a selectedDate, since both are force-unwrapped when the
     * request is built. The booking is only posted when inspectionResponse holds a record.
     */
    fun reserve() {
        showLoading()

        val inspection = inspectionResponse.value
        if (inspection != null) {
            val builder = StringBuilder()
            val hospitalId = inspection.hospital.id
            val hospitalTitle = inspection.hospital.title
            val treatment = inspection.treatment
            val symptom = inspection.symptom

            Analytics.logParams(
                "reserve_do_reserve",
                arrayListOf(
                    FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, hospitalTitle)
                )
            )

            // Places only the symptom name in the symptom text.
            builder.append(symptom.name)
            Logger2.debug("commentText  : $builder")
            val request = ReservationForClean.Request(
                hospitalId = hospitalId,
                userId = UserManager.getUser()!!.id,
                familyMemberId = null,
                unitKey = treatment.unitKey,
                symptomText = builder.toString(),
                symptom = symptom.id,
                symptomCategory = Symptom(symptom.id, symptom.name),
                symptomList = null,
                reservationDate = selectedDate!!.toHyphenDate(),
                reservationTime = selectedDate!!.toHourMinute(),
                comment = null,
                inflowPath = AppGlobals.inflowPath,
                visitType = LorraLorType.CONTACT
            )

            Logger2.info(
                "response\n" +
                        "hospitalId : $hospitalId\n" +
                        "selectedTelvoLin : ${treatment.unitKey}\n" +
                        "symptomBuilder : $builder\n" +
                        "Position : ${Position(locationManager.latitude, locationManager.longitude)}\n" +
                        "SymptomBody : ${SymptomBody(symptom.id, symptom.name)}\n" +
                        "inflowPath : ${AppGlobals.inflowPath}"
            )

            val reservationEntityRequest = request.toReservationEntityRequest()

            val disposable = reservationUseCase.toRx(reservationEntityRequest)
                .ioToMainSingle()
                .doAfterTerminate {
                    hideLoading()
                }
                .subscribe(
                    Consumer {
                        // Clears the shared inflow path after a successful booking, so a later
                        // request reads null unless something sets it again.
                        AppGlobals.inflowPath = null

                        val message = "${hospitalTitle}에 예약이 신청되었습니다."
                        showMessage(message)

                        Analytics.logReserve(
                            hospitalId,
                            hospitalTitle,
                            treatment.subject,
                            "direct_pay",
                            "방문진료",
                            usePaper,
                            path = "내과 검사결과 팝업"
                        )
                        // Fires the one-shot completion event after the confirmation message and
                        // the analytics call.
                        reservationCompleteEvent.call()
                    },
                    Consumer {
                        it.printStackTrace()
                        showError(it)
                    }
                )
            addDisposable(disposable)
        }
    }

    /**
     * Looks up the user's agreement of type "THE_THIRD" and posts the new choice under its policy
     * code. It then runs UserManager.getUserInfo() in the same chain.
     */
    fun updateThirdPartyAgreement(agree: Boolean) {
        val trirdAgreement = UserManager.getUser()?.agreements?.find { it.type == "THE_THIRD" }
        val trirdPolicyCode = trirdAgreement?.ddocdocPolicy

        // Skips everything when there is no user, no such agreement, or an empty policy code.
        if (trirdPolicyCode?.isNotEmpty() == true) {
            val useCase =
                thirdAgreeUseCase.toRx(AgreementPolicyEntity(listOf(PolicyBodyEntity(trirdPolicyCode, agree))))
                    .andThen(UserManager.getUserInfo())

            val disposable = useCase.ioToMainSingle()
                .doOnError { ErrorHandler.mapError(it) }
                .subscribe(
                    Consumer { },
                    Consumer {
                        it.printStackTrace()
                    }
                )
            disposable.addTo(disposables)
        }
    }

    /**
     * Implements the view's calendar and slot callbacks. Each callback updates the selection
     * variables and the LiveData fields that dataSource exposes.
     */
    val selectionListener = object : ScheduleSelectionListener {
        override fun onNextMonth() {
            currentMonth = currentMonth.plusMonths(1)
            Logger2.info("currentDateTime : $currentMonth")
            loadSchedules()
        }

        override fun onPreviousMonth() {
            // Moves back only when ScheduleHelper.isBeforeToday reports true for currentMonth.
            // Otherwise the tap changes nothing and no reload happens.
            if (ScheduleHelper.isBeforeToday(currentMonth)) {
                currentMonth = currentMonth.minusMonths(1)
                Logger2.info("currentDateTime : $currentMonth")
                loadSchedules()
            }
        }

        // Starts a new day and drops any hour and minute, so reserveEnabled always becomes false
        // here before the hours load.
        override fun onDateSelected(item: ReservationSchedule) {
            selectedDate = DateTime(item.date)
            selectedDateText = selectedDate.toString()
            selectedHour = null
            selectedMinute = null
            minuteSelected.value = false
            reserveEnabled.value = !(selectedHour == null || selectedMinute == null)
            loadHours()
        }

        override fun onHourSelected(hour: ReservationTimeLine) {
            selectedHour = hour.hour
            // Applies the hour string to selectedDate through withTime. It also clears the minute,
            // so reserving stays disabled until a minute is chosen.
            selectedDate = selectedDate.withTime(hour.hour)
            selectedMinute = null
            minuteSelected.value = false
            reserveEnabled.value = !(selectedHour == null || selectedMinute == null)
            Logger2.info("hourData : $selectedHour")

            // Unmarks every minute in the chosen hour before publishing the list, so none appears
            // chosen from an earlier visit to this hour.
            hour.items.forEach {
                it.isSelected = false
            }
            minuteList.value = hour.items
            hasMinuteItems.value = hour.items.isNotEmpty()
        }

        // Always applies the minute's time to selectedDate and sets minuteSelected to true.
        // selectedMinute, and with it reserveEnabled, is set only when the item reports
        // isSelected; otherwise both are cleared.
        override fun onMinuteSelected(minute: ScheduleTime) {
            selectedDate = selectedDate.withHourMinute(minute.time)
            val isSelected = minute.isSelected
            selectedMinute = if (isSelected) minute.time else null
            minuteSelected.value = true
            reserveEnabled.value = !(selectedHour == null || selectedMinute == null)
            Logger2.info("minuteData : $selectedMinute")

            val name = inspectionResponse.value?.patient?.name
            val reservationDateText = selectedDate?.toDateTimeWeekdayAmPm()
            // Joins the patient name and the formatted date-time with a hyphen. A missing name
            // appears as the text "null".
            val timeSummary = String.format("%s-%s", name, reservationDateText)
            summaryText.value = timeSummary
            Logger2.info("timeSummary : $timeSummary")
        }

        // Gates on minuteSelected rather than selectedMinute. When true, it fetches the document
        // setting before publishing the hospital title, phone, the treatment's paper flag and that
        // setting. This does not call reserve.
        override fun onReserveClick() {
            if (minuteSelected.value == true) {
                val inspection = inspectionResponse.value
                if (inspection != null) {
                    loadDocumentUse {
                        reservationInformation.value =
                            ReservationInformationData(inspection.hospital.title, inspection.hospital.tel, inspection.treatment.usePaper, it)
                    }
                }
            } else {
                showValidationMessage()
            }
        }
    }

    /**
     * Gives the view read-only streams. Every map call builds a new derived LiveData, so each
     * getter call returns a separate source.
     */
    val dataSource = object : ReservationDataSource {
        override fun getPatientName() = inspectionResponse.map { it.patient.name ?: "" }
        override fun getSymptomName() = inspectionResponse.map { it.symptom.name }
        override fun getHospitalTitleText() = inspectionResponse.map { "예약하기 (${it.hospital.title})" }
        override fun getTreatmentInfo() = inspectionResponse.map { "${it.treatment.unitTitle} / ${it.treatment.subject}" }
        override fun getReserveEnabledData() = reserveEnabled
        override fun getSummaryData() = summaryText
        override fun getReservationInformationData() = reservationInformation
        // Is true only when the result uses an opening time and both the next schedule datetime
        // and the opening time are non-empty.
        override fun getHasScheduleTime() = scheduleResult.map { it.useScheduleOpenTime && it.nextScheduleDatetime?.isNotEmpty() == true && it.scheduleOpenTime?.isNotEmpty() == true }
        override fun getHourModelData() = hourModel
        override fun getMinuteListData() = minuteList
        // Ignores the mapped value and reads currentMonth whenever a schedule result arrives. The
        // title therefore changes only after a month load succeeds.
        override fun getMonthTitle() = scheduleResult.map { currentMonth.toKoreanYearMonthPadded() }
        override fun getScheduleDescription() = scheduleResult.map {
            // With no opening time there is no note: parsing a null time threw inside scheduleResult's dispatch, which
            // then never dispatched again (the next month's days never showed).
            if (it.nextScheduleDatetime.isNullOrEmpty() || it.scheduleOpenTime.isNullOrEmpty()) return@map ""
            val scheduleDate = DateTime(it.nextScheduleDatetime)
            val weekday = scheduleDate.dayOfWeek
            // Parses the opening time with the pattern HH:mm, so "14:30" yields hour 14 for
            // toAmPmHour. The text combines the slash date, the weekday character and that hour.
            val amPmHour = DateTime.parse(it.scheduleOpenTime, DateTimeFormat.forPattern("HH:mm"))
            String.format("%s(%s) 진료 예약 가능 시간 | %s시부터", scheduleDate.toYyyyMmDdSlash(), ScheduleHelper.koreanWeekdayChar(weekday), amPmHour.toAmPmHour())
        }
        override fun getReservationCompleteEventData() = reservationCompleteEvent
        // Is backed by hasMinuteItems, which onHourSelected sets from the size of the minute list.
        override fun getHasHourItemsData() = hasMinuteItems
        override fun getScheduleResultData() = scheduleResult
        override fun getHourAvailableData() = hasHourItems
        override fun getMinuteSelectedData() = minuteSelected
    }

    /**
     * Picks the first unfinished step: no day gives the day prompt, a day without an hour gives
     * the hour prompt, and an hour without a minute gives the minute prompt. When all three are
     * set nothing is logged or shown.
     */
    fun showValidationMessage() {
        val validationText =
            if (selectedDateText == null) "날짜를 선택해주세요."
            else if (selectedDateText != null && selectedHour == null) "시간을 선택해주세요."
            else if (selectedDateText != null && selectedHour != null && selectedMinute == null) "예약 가능 시간을 선택해주세요."
            else null

        if (validationText != null) {
            // Logs the toast text together with the user id and the hospital id, either of which
            // may be null.
            Analytics.logParams(
                "reserve_toast",
                arrayListOf(
                    FirebaseEventParams(
                        type = FirebaseEventProperty.TOAST_MESSAGE,
                        value = validationText
                    ),
                    FirebaseEventParams(FirebaseEventProperty.USER_ID, UserManager.getUser()?.id),
                    FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, inspectionResponse.value?.hospital?.id),
                )
            )
            showMessage(validationText)
        }
    }

    /**
     * Is published by onReserveClick. automaticIssuancePaper carries the document setting's use
     * flag and is null when the setting reports none.
     */
    data class ReservationInformationData(
        val hospitalTitle: String,
        val hospitalTel: String?,
        val usePaper: Boolean,
        val automaticIssuancePaper: Boolean?
    )

    /**
     * Is the set of view callbacks for month paging, day, hour and minute selection, and the
     * reserve button. selectionListener implements it.
     */
    interface ScheduleSelectionListener {
        fun onNextMonth()
        fun onPreviousMonth()
        fun onDateSelected(item: ReservationSchedule)
        fun onHourSelected(hour: ReservationTimeLine)
        fun onMinuteSelected(minute: ScheduleTime)
        fun onReserveClick()
    }

    /**
     * Is the read-only state the view binds to. dataSource backs every getter with either a stored
     * field or a value derived from inspectionResponse or scheduleResult.
     */
    interface ReservationDataSource {
        fun getHospitalTitleText(): LiveData<String>
        fun getPatientName(): LiveData<String>
        fun getSymptomName(): LiveData<String>
        fun getReserveEnabledData(): LiveData<Boolean>
        fun getReservationInformationData(): LiveData<ReservationInformationData>
        fun getHasScheduleTime(): LiveData<Boolean>
        fun getTreatmentInfo(): LiveData<String>
        fun getSummaryData(): LiveData<String>
        fun getMonthTitle(): LiveData<String>
        fun getHourModelData(): LiveData<ResultModel<ReservationTimeLine>>
        fun getMinuteListData(): LiveData<List<ScheduleTime>>
        fun getScheduleDescription(): LiveData<String>
        fun getReservationCompleteEventData(): LiveData<Unit>

        fun getHasHourItemsData(): LiveData<Boolean>
        fun getHourAvailableData(): LiveData<Boolean>
        fun getMinuteSelectedData(): LiveData<Boolean>
        fun getScheduleResultData(): LiveData<ReservationResult>
    }

}
