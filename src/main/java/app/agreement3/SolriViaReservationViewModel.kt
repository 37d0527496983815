/*
 * Drives a checkup reservation screen. It loads open dates for the hospital id held in saved
 * state, tracks the date the user picks, and checks the back part of an identification number
 * against the user's birth date. It then submits the reservation using an encrypted serial number.
 * Schedule loading and posting run as RxJava Singles held in disposables, while encryption runs in
 * coroutines on the IO dispatcher. The view sends input through actions and reads state through
 * observables; when no SSN comes from saved state, validateBackSsn has to succeed first so that
 * backSsn holds digits.
 */
package app.agreement3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.config.ChecksumValidator
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import app.remote.UserApi
import auth.verification.VerificationService
import com.valdevio.dallalia.domain.usecase.health_checkup.CreateKMSHealthCheckUseCase
import com.valdevio.dallalia.domain.usecase.health_checkup.GetSolriViaSchedule
import com.valdevio.dallalia.domain.usecase.health_checkup.PostSolriViaReservation
import com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaScheduleEntity
import com.google.gson.JsonObject
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SolriViaReservationViewModel (
    savedStateHandle: SavedStateHandle,
    private val getSolriViaScheduleUseCase: GetSolriViaSchedule,
    private val postSolriViaReservationUseCase: PostSolriViaReservation,
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val encryptKMSUseCase: CreateKMSHealthCheckUseCase,
    private val kmsEncryptUsecase: KMSEncryptUsecase
) : MessageViewModel() {
    /**
     * Read once at construction; submitReservation prefers this value over backSsn unless it is
     * null or empty.
     */
    val userSsn: String? = savedStateHandle.get("user_ssn")
    /**
     * Backed by saved state; every reader falls back to an empty string when no id is set.
     */
    val hospitalId = savedStateHandle.getLiveData<String>("hospitalId")
    val scheduleData = MutableLiveData<ScheduleData>()
    val selectedDate = MutableLiveData<SelectedReservation?>()
    /**
     * True only for a non-null selection whose state is POSSIBILITY, so clearing the selection
     * yields false.
     */
    val possibilityDate = selectedDate.map{ isPossibility(it) }
    /**
     * Captured once when the model is built; if it is null, validateBackSsn returns without
     * emitting any result.
     */
    val birthDate: String? = UserManager.user?.birthDate?.unFormalValue
    val validationResult = SingleEventLiveData<Boolean>()
    val navigateEvent3 = SingleEventLiveData<Unit>()
    /**
     * Holds the birth date digits followed by the entered back digits, not the back digits alone.
     */
    val backSsn = MutableLiveData<CharArray?>()
    val saveSuccessEvent = SingleEventLiveData<Unit>()
    val kmsSuccessEvent = SingleEventLiveData<Unit>()

    private fun isPossibility(selected: SelectedReservation?): Boolean {
        return selected != null && selected.state == SelectedReservation.ReservationState.POSSIBILITY
    }

    // Falls back to an empty validated value when no back SSN was entered and the birth date needs validation
    fun buildSsnValue(): ChecksumValidator {
        // A null birth date passes null into BirthDate.
        val validator = BirthDate(birthDate?.toCharArray()?.let { String(it) }).isNeedNotValidationDate
        // The result is wrapped in a validator, so callers still have to ask getDigitsIfValid for
        // usable digits, as onSaveSsn does.
        return ChecksumValidator(backSsn.value ?: if (validator) null else ChecksumValidator(charArrayOf()).getDigitsIfValid())
    }

    fun refreshValidation() {
        // Reassigns the current value so observers are notified again; does nothing while no
        // validation has run.
        validationResult.value?.let { validationResult.value = it }
    }

    fun loadSchedule() {
        // A missing hospital id still triggers the request, with an empty path value.
        getSolriViaScheduleUseCase.invoke(SolriViaScheduleEntity.Request(path = SolriViaScheduleEntity.Request.Path(hospitalId.value ?: "")))
            .ioToMainSingle()
            .map(ScheduleMapper)
            .subscribe({
                // Runs after ioToMainSingle and ScheduleMapper, so the mapped result is assigned
                // on the main thread.
                scheduleData.value = it
            }, {
                showError(it)
            }).addTo(disposables)
    }

    fun submitReservation() {
        viewModelScope.launch {
            // Falls back to the validated digits that validateBackSsn stored in backSsn.
            val ssn = userSsn.takeIf { !it.isNullOrEmpty() } ?: backSsn.value?.run { String(this) }
            if (ssn == null) {
                showMessage("주민등록번호가 누락되었습니다.")
                return@launch
            }
            // The plain JSON with hospital and ssn is turned into a string and handed to the
            // encryption use case.
            val kmsBody = JsonObject().also {
                it.addProperty("hospital", hospitalId.value ?: "")
                it.addProperty("ssn", ssn)
            }

            // Encryption runs on the IO dispatcher and the launch resumes with a UiState; states
            // other than Success and Error are ignored.
            when (val kmsEncrypt = withContext(Dispatchers.IO) {
                kmsEncryptUsecase(
                    kmsBody.toString(),
                    VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION,
                    "YOUR_KMS_KEY_ID"
                )
            }) {
                is UiState.Success -> {
                    // The encrypted data becomes serialNumber; an unselected date is sent as an
                    // empty string.
                    postSolriViaReservationUseCase.invoke(
                        SolriViaReservationEntity.Request(
                            body = SolriViaReservationEntity.Request.Body(
                                hospitalId = hospitalId.value ?: "",
                                reservationDate = selectedDate.value?.date ?: "",
                                serialNumber = kmsEncrypt.data
                            )
                        )
                    ).ioToMainSingle()
                        .doOnSubscribe { showLoading() }.doAfterTerminate { hideLoading() }
                        .subscribe({
                            // Loading is shown on subscribe and hidden after termination, whether
                            // the post succeeds or fails.
                            saveSuccessEvent.call()
                        }, {
                            showError(it)
                        }).addTo(disposables)
                }

                is UiState.Error -> {
                    // Shown when encryption returns Error; no post is made in that case.
                    showMessage("주민등록번호를 가져오는데 실패하였습니다. 잠시후 다시 시도해 주세요.")
                }

                else -> {}
            }
        }
    }

    /**
     * Joins the stored birth date with the entered digits and reports the outcome through
     * validationResult.
     */
    fun validateBackSsn(backSsnNumber: CharArray) {
        val birth = birthDate ?: return
        val itsNeed = BirthDate(birth).isNeedNotValidationDate
        // For example, a six-character birth date plus seven entered digits gives a
        // thirteen-character array.
        val fullSsn = birth.toCharArray() + backSsnNumber
        // When BirthDate says validation is not needed, the checksum is skipped and the joined
        // digits are accepted as they are.
        val value = if (itsNeed) fullSsn else ChecksumValidator(fullSsn).getDigitsIfValid()
        // Empty input fails even when the checksum is skipped; only a pass stores fullSsn in
        // backSsn.
        if (backSsnNumber.isNotEmpty() && value != null) {
            backSsn.value = fullSsn
            validationResult.value = true
        } else {
            validationResult.value = false
        }
    }

    /**
     * Mapped form of the schedule response that scheduleData exposes.
     */
    data class ScheduleData(val reservationPeriod: Int, val reservationStartsInDays: Int, val items: List<ReservationSchedule>)

    data class SelectedReservation(val date: String, val state: ReservationState) {
        enum class ReservationState { POSSIBILITY, DENY }
    }

    /**
     * Used as an RxJava map step; each available item becomes POSSIBILITY, every other item
     * becomes CLOSE_DAY, and the first field is always empty.
     */
    object ScheduleMapper : Function<SolriViaScheduleEntity.Response, ScheduleData> {
        override fun apply(it: SolriViaScheduleEntity.Response): ScheduleData {
            return ScheduleData(
                reservationPeriod = it.reservationPeriod,
                reservationStartsInDays = it.reservationStartsInDays,
                items = it.items.map {
                    ReservationSchedule(
                        "",
                        it.date,
                        if (it.isAvailable) ScheduleState.POSSIBILITY else ScheduleState.CLOSE_DAY
                    )
                }
            )
        }
    }

    /**
     * User input entry points handed to the view.
     */
    val actions = object : ReservationActions{
        override fun onNavigate() {
            navigateEvent3.call()
        }

        override fun onDateSelected(date: SelectedReservation) {
            selectedDate.value = date
        }

        override fun onSaveSsn(userId: String) {
            val validator = buildSsnValue()
            showLoading()
            // Exceptions thrown inside this launch go to ReservationErrorHandler, which also hides
            // the loading shown above.
            viewModelScope.launch(ReservationErrorHandler()) {
                // When the validator yields no digits, loading is hidden and a message is shown
                // before any encryption runs.
                val ssn = validator.getDigitsIfValid() ?: run {
                    hideLoading()
                    showMessage("주민등록번호가 누락되었습니다.")
                    return@launch
                }
                // The encryption call runs off the main thread; its value is what gets saved
                // below.
                val kmsEncrypt = withContext(Dispatchers.IO) {
                    encryptKMSUseCase.invoke(
                        "YOUR_KMS_KEY_ID",
                        ssn
                    )
                }
                // Stores the encrypted value for userId with the QR_CODE scan mode; the success
                // event fires and loading hides only if this returns normally.
                saveEncryptSSNUseCase.invoke(userId, kmsEncrypt.value, UserApi.ScanMode.QR_CODE)
                kmsSuccessEvent.call()
                hideLoading()
            }
        }

    }

    interface ReservationActions{
        fun onNavigate()
        fun onDateSelected(date: SelectedReservation)
        fun onSaveSsn(userId: String)
    }

    interface ReservationObservables{
        val navigateEvent: LiveData<Unit>
        val birthDate: String?
        val kmsSuccessEvent: LiveData<Unit>
        val saveSuccessEvent: LiveData<Unit>
        val possibilityDate: LiveData<Boolean>
        val scheduleData: LiveData<ScheduleData>
        val validationResult: LiveData<Boolean>
    }

    /**
     * Exposes the model's mutable holders through read-only LiveData types; navigateEvent maps to
     * navigateEvent3.
     */
    val observables = object : ReservationObservables {
        override val navigateEvent: LiveData<Unit>
            get() = navigateEvent3
        override val birthDate: String?
            get() = this@SolriViaReservationViewModel.birthDate
        override val kmsSuccessEvent: LiveData<Unit>
            get() = this@SolriViaReservationViewModel.kmsSuccessEvent
        override val saveSuccessEvent: LiveData<Unit>
            get() = this@SolriViaReservationViewModel.saveSuccessEvent
        override val possibilityDate: LiveData<Boolean>
            get() = this@SolriViaReservationViewModel.possibilityDate
        override val scheduleData: LiveData<ScheduleData>
            get() = this@SolriViaReservationViewModel.scheduleData
        override val validationResult: LiveData<Boolean>
            get() = this@SolriViaReservationViewModel.validationResult
    }

    /**
     * Inner so it can call the model's showError and hideLoading; it registers under the
     * CoroutineExceptionHandler key so launch picks it up.
     */
    private inner class ReservationErrorHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            showError(exception)
            hideLoading()
        }
    }

}
