/*
 * Drives a health-checkup reservation screen. It loads the open dates for the hospital id held in
 * saved state, tracks the chosen date, checks the back part of the resident number against the
 * user's birth date, and sends the reservation. The UI pushes actions through input and observes
 * results through uiState, and both wrap the same private LiveData fields. validateBackSsn stores
 * the combined number that saveEncryptedSSN and reserve read, so it must succeed first when no
 * user_ssn was passed in. Rx calls are added to compositeDisposable, and the encryption flow runs
 * in viewModelScope.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import base.BaseViewModel

import com.valdevio.dallalia.domain.usecase.health_checkup.CreateKMSHealthCheckUseCase
import com.valdevio.dallalia.domain.usecase.health_checkup.GetSolriViaSchedule
import com.valdevio.dallalia.domain.usecase.health_checkup.PostSolriViaReservation
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaScheduleEntity

import com.google.gson.JsonObject

import extension.catchError
import extension.rxSingleTimer

import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import logger.Logger

import repository.UserRepository

import validation.SsnValidator

/**
 * The savedStateHandle is read only during construction, for "user_ssn" and a live view of
 * "hospitalId".
 */
class SolriViaReservationViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSolriViaScheduleUseCase: GetSolriViaSchedule,
    private val postSolriViaReservationUseCase: PostSolriViaReservation,
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val encryptKMSUseCase: CreateKMSHealthCheckUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase
) : BaseViewModel() {

    // 로그인한 사용자 주민번호
    private val userSsn = savedStateHandle.get<String>("user_ssn")

    // 검진기관 id
    private val hospitalId = savedStateHandle.getLiveData<String>("hospitalId")

    // 예약 가능 일자
    private val scheduleData = MutableLiveData<ScheduleData>()

    // 선택한 예약 일자
    private val _reservationDate = MutableLiveData<Reservation?>()

    // 예약 가능 여부
    private val reservationPossible: LiveData<Boolean> = Transformations.map(_reservationDate) { date ->
        date != null && date.state == Reservation.State.POSSIBILITY
    }

    // 생년월일
    private val unFormalBirthDate = UserManager.user?.birthDate?.unFormalValue

    // 주민번호 검증 완료 이벤트
    private val validationResult = SingleEventLiveData<Boolean>()

    // 이동 요청 이벤트
    private val navigateEvent = SingleEventLiveData<Unit>()

    // 생년월일과 뒤 주민등록번호를 합친 전체 주민등록번호
    private val backSsnNumber = MutableLiveData<CharArray?>()

    // 예약 완료 이벤트
    private val reservationCompleteEvent = SingleEventLiveData<Unit>()

    // 정보 저장 완료 이벤트
    private val saveCompleteEvent = SingleEventLiveData<Unit>()

    // 입력 주민번호
    private val ssnNumberForInput: SsnValidator
        get() {
            // The birth date is wrapped in BirthDate to ask whether this date is exempt from
            // checksum validation; the CharArray round trip keeps the same text.
            val needNotValidationDate = BirthDate(unFormalBirthDate?.toCharArray()?.concatToString()).isNeedNotValidationDate()
            // With no stored number, the fallback depends on that flag: exempt dates get null, and
            // other dates get the result of validating an empty array.
            val nonNullValue = backSsnNumber.value ?: if (needNotValidationDate) null else {
                SsnValidator(charArrayOf()).validate()
            }
            // A new SsnValidator is built on every read of this property.
            return SsnValidator(nonNullValue)
        }

    // UI 이벤트에 대한 이벤트 처리
    val input : ReservationEventListener = object : ReservationEventListener {
        override fun onNavigate() {
            navigateEvent.call()
        }

        override fun onDateSelected(date: Reservation) {
            // Setting the date re-runs the reservationPossible mapping, so a DENY date or null
            // turns it false; reserve later sends this date's string.
            _reservationDate.value = date
        }

        override fun saveEncryptedSSN(userId: String) {
            // The validator is captured before launch, so the coroutine works on the number as it
            // stood when the save was requested.
            val ssnEncryptor = ssnNumberForInput
            viewModelScope.launch {
                // When validate() returns null the block is skipped: no progress, no request and
                // no completion event.
                ssnEncryptor.validate()?.let { encrypt ->
                    showProgress()
                    // flowOn moves the encryption to the IO dispatcher, and onCompletion hides the
                    // progress shown above whether the flow ends normally or with an error.
                    encryptKMSUseCase("YOUR_KMS_KEY_ID", encrypt)
                        .flowOn(Dispatchers.IO)
                        .onCompletion { hideProgress() }
                        .catchError {
                            // A failed encryption is logged and reported, and saveCompleteEvent is
                            // not fired.
                            Logger.d("message -> ${it.message}")
                            handleException(it)
                        }
                        .collect { message ->
                            val jsonObject = JsonObject().apply {
                                // The saved payload pairs the current hospital id with the
                                // encrypted value from the message.
                                addProperty("hospital", hospitalId.value ?: "")
                                addProperty("ssn", message.value)
                            }

                            // Errors from the save call are handled here, so saveCompleteEvent
                            // fires only after saveEncryptSSNUseCase returns without throwing.
                            try {
                                saveEncryptSSNUseCase(
                                    userId,
                                    jsonObject.toString(),
                                    UserRepository.EncryptType.HOSPITAL_NME
                                )
                                saveCompleteEvent.call()
                            } catch (e: Exception) {
                                handleException(e)
                            }
                        }
                }
            }
        }
    }

    // UI 상태 이벤트에 대한 이벤트 처리
    val uiState : ReservationUiState = object : ReservationUiState {
        // Each getter hands out a mutable field under a read-only LiveData type, so observers
        // cannot post values back.
        override fun getNavigateLiveData(): LiveData<Unit> = navigateEvent

        override fun getBirthDate(): String? = unFormalBirthDate

        override fun getSaveCompleteLiveData(): LiveData<Unit> = saveCompleteEvent

        override fun getReservationCompleteLiveData(): LiveData<Unit> = reservationCompleteEvent

        override fun getReservationPossibleLiveData(): LiveData<Boolean> = reservationPossible

        override fun getScheduleDataLiveData(): LiveData<ScheduleData> = scheduleData

        override fun getValidationResultLiveData(): LiveData<Boolean> = validationResult
    }

    // UI 콜백 인터페이스
    interface ReservationEventListener {
        fun onNavigate()
        fun onDateSelected(date: Reservation)
        fun saveEncryptedSSN(userId: String)
    }

    // UI가 observe 할 LiveData 인터페이스
    interface ReservationUiState {
        fun getNavigateLiveData(): LiveData<Unit>
        fun getBirthDate(): String?
        fun getSaveCompleteLiveData(): LiveData<Unit>
        fun getReservationCompleteLiveData(): LiveData<Unit>
        fun getReservationPossibleLiveData(): LiveData<Boolean>
        fun getScheduleDataLiveData(): LiveData<ScheduleData>
        fun getValidationResultLiveData(): LiveData<Boolean>
    }

    /**
     * Holds the schedule response after mapping: the period fields are copied as is, and each item
     * keeps its date plus a ScheduleState.
     */
    data class ScheduleData(
        val reservationPeriod: Int, // 예약 가능한 기간
        val reservationStartsInDays: Int, // 오늘부터 예약이 시작되는 일자
        val items: List<ReservationSchedule>
    )

    /**
     * Only a Reservation whose state is POSSIBILITY makes reservationPossible true.
     */
    data class Reservation(val date: String, val state: State) {
        enum class State {
            POSSIBILITY, DENY
        }
    }

    /**
     * The hospital id is read when this is called, so it must already be in saved state.
     */
    fun loadSchedule() {
        getSolriViaScheduleUseCase(
            SolriViaScheduleEntity.Request(
                SolriViaScheduleEntity.Request.Path(hospitalId.value ?: ""),
            )
        )
            .rxSingleTimer()
            .map {
                // Example: an item with isAvailable false becomes ReservationSchedule("", its
                // date, CLOSE_DAY), and a true item gets POSSIBILITY.
                ScheduleData(
                    reservationPeriod = it.reservationPeriod,
                    reservationStartsInDays = it.reservationStartsInDays,
                    items = it.items.map { item ->
                        ReservationSchedule(
                            "",
                            item.date,
                            if (item.isAvailable) ScheduleState.POSSIBILITY else ScheduleState.CLOSE_DAY
                        )
                    }
                )
            }
            .subscribe(
                { scheduleData ->
                    this.scheduleData.value = scheduleData
                },
                {
                    // On failure the error goes to handleException and scheduleData keeps its
                    // previous value.
                    handleException(it)
                }
            )
            .addTo(compositeDisposable)
    }

    fun validateBackSsn(backSsnNumber: CharArray) {
        // With no birth date on the current user, neither outcome is published.
        unFormalBirthDate?.let { birthDate ->
            val needNotValidationDate = BirthDate(birthDate).isNeedNotValidationDate()
            // The birth-date characters come first and the entered back part follows, so six birth
            // characters and seven back characters give a thirteen-character array.
            val fullSsn = birthDate.toCharArray() + backSsnNumber
            // Exempt dates skip SsnValidator and are accepted as entered; other dates pass only
            // when validate() returns non-null.
            val validSsn = if (needNotValidationDate) fullSsn else SsnValidator(fullSsn).validate()
            // An empty back part is rejected even for exempt dates, because the emptiness check
            // comes before the validity check.
            if (backSsnNumber.isNotEmpty() && validSsn != null) {
                // The full combined number is stored, not just the back part. A failed attempt
                // leaves any earlier stored value in place.
                this.backSsnNumber.value = fullSsn
                validationResult.value = true
            } else {
                validationResult.value = false
            }
        }
    }

    fun republishValidation() {
        // This does nothing until a validation has run; otherwise it sets the last result again so
        // it is emitted once more.
        validationResult.value?.let {
            validationResult.value = it
        }
    }

    /**
     * The source of the encrypted number is user_ssn from saved state first, then the combined
     * number stored by validateBackSsn. If both yield null, a toast reports the missing number and
     * nothing is posted.
     */
    fun reserve() {
        (userSsn?.let { getEncryptSSNUseCase(it, UserRepository.EncryptType.HOSPITAL_NME) }
            ?: backSsnNumber.value?.let {
                getEncryptSSNUseCase(it.concatToString(), UserRepository.EncryptType.HOSPITAL_NME)
            })?.let { ssn ->
                showProgress()
                // The body is built from the hospital id and the selected date as they stand at
                // this moment.
                postSolriViaReservationUseCase(
                    SolriViaReservationEntity.Request(
                        SolriViaReservationEntity.Request.Body(
                            hospitalId.value ?: "",
                            _reservationDate.value?.date ?: "",
                            ssn
                        )
                    )
                )
                    .rxSingleTimer()
                    .doAfterTerminate { hideProgress() }
                    .subscribe(
                        {
                            // doAfterTerminate hides the progress on both success and error, after
                            // this callback or the error handler runs.
                            reservationCompleteEvent.call()
                        }, {
                            handleException(it)
                        }
                    ).addTo(compositeDisposable)
            } ?: showToast("주민등록번호가 누락되었습니다.")
    }
}
