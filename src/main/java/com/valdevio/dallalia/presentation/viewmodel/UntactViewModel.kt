/*
 * Backs a video call screen: it exposes LiveData for call start and end times, a ticking
 * elapsed-time string, screen orientation, the minimized flag, connection errors, the fetched call
 * state, and a combined doctor camera/microphone message. startTimer drives a one-second interval
 * through isCallingSubject, and onCallClosed pushes false into that subject, which freezes the
 * shown time, records the end time and fires endCallEvent. Orientation changes keep a landscape
 * start time, and trackCallDuration logs the landscape seconds to analytics when the screen leaves
 * landscape or the call closes. Every Rx subscription goes into one CompositeDisposable, which is
 * disposed in onCleared.
 */
package com.valdevio.dallalia.presentation.viewmodel

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valdevio.dallalia.domain.entity.untact.VideoCallStateEntity
import com.valdevio.dallalia.domain.usecase.untact.ChangeVideoCallUseCase
import com.valdevio.dallalia.domain.usecase.untact.FetchVideoCallUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.ChangeUntactVideoState
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.RemonCloseType
import com.valdevio.dallalia.presentation.enumeration.RemonMessageType
import com.valdevio.dallalia.presentation.enumeration.ScreenType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.untact.VideoCallSignal
import com.valdevio.dallalia.presentation.model.untact.VideoCallState
import util.DateFormatter2 as DateFormatter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import logging.Logger
import mapper.VideoCallSignalMapper
import mapper.VideoCallStateMapper
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.Seconds
import org.joda.time.format.DateTimeFormat
import reactive.applySchedulers
import reactive.applySingleSchedulers

class UntactViewModel(
    private val changeVideoCallUseCase: ChangeVideoCallUseCase,
    private val fetchVideoCallUseCase: FetchVideoCallUseCase
) :
    ViewModel() {

    /**
     * Holds the timer and every network subscription, so clearing the ViewModel stops all of them
     * at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject replays its latest value, so the switchMap in startTimer receives the true
     * that is pushed just before it subscribes.
     */
    private val isCallingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private val _callEnded: MutableLiveData<Boolean> = MutableLiveData()
    val callEnded: LiveData<Boolean>
        get() = _callEnded

    private val _elapsedTime: MutableLiveData<String> = MutableLiveData()
    val elapsedTime: LiveData<String>
        get() = _elapsedTime

    private val _callEndTime: MutableLiveData<String> = MutableLiveData()
    val callEndTime: LiveData<String>
        get() = _callEndTime

    private val _callStartTime: MutableLiveData<String> = MutableLiveData()
    val callStartTime: LiveData<String>
        get() = _callStartTime

    private val _screenType: MutableLiveData<ScreenType> = MutableLiveData()
    val screenType: LiveData<ScreenType>
        get() = _screenType

    private val _connectionError: MutableLiveData<Boolean> = MutableLiveData()
    val connectionError: LiveData<Boolean>
        get() = _connectionError

    private val _videoCallState: MutableLiveData<VideoCallState> = MutableLiveData()
    val videoCallState: LiveData<VideoCallState>
        get() = _videoCallState

    private val _isMinimized: MutableLiveData<Boolean> = MutableLiveData()
    val isMinimized: LiveData<Boolean>
        get() = _isMinimized

    private val _startCallEvent: SingleEventLiveData<Void?> = SingleEventLiveData()
    val startCallEvent: SingleEventLiveData<Void?>
        get() = _startCallEvent

    private val _reconnectEvent: SingleEventLiveData<Void?> = SingleEventLiveData()
    val reconnectEvent: SingleEventLiveData<Void?>
        get() = _reconnectEvent

    private val _endCallEvent: SingleEventLiveData<Void?> = SingleEventLiveData()
    val endCallEvent: SingleEventLiveData<Void?>
        get() = _endCallEvent

    /**
     * Both doctor flags start as true, so doctorMessage resolves to DOCTOR_ALL_ON until a change
     * message arrives.
     */
    private val _isVideoOn: MutableLiveData<Boolean> = MutableLiveData(true)
    private val isVideoOn: LiveData<Boolean>
        get() = _isVideoOn

    private val _isMicOn: MutableLiveData<Boolean> = MutableLiveData(true)
    private val isMicOn: LiveData<Boolean>
        get() = _isMicOn
    /**
     * Each source change recomputes the message from both flags, so one toggle always yields the
     * combined state, not only the flag that changed.
     */
    val doctorMessage: MediatorLiveData<RemonMessageType> =
        MediatorLiveData<RemonMessageType>().apply {
            addSource(isVideoOn) {
                value = computeMessageType()
            }
            addSource(isMicOn) {
                value = computeMessageType()
            }
        }

    /**
     * Non-null only while the screen is in landscape; trackCallDuration uses it as the start of
     * the period it logs.
     */
    private var landscapeStartTime: DateTime? = null

    fun fireStartCall() {
        _startCallEvent.call()
    }

    fun fireReconnect() {
        _reconnectEvent.call()
    }

    fun exitMinimized() {
        _isMinimized.value = false
    }

    fun enterMinimized() {
        _isMinimized.value = true
    }

    /**
     * Start time is stamped before the subject gets true, and the subscription below counts whole
     * seconds from that point.
     */
    fun startTimer() {
        _callStartTime.value = DateFormatter.format(DateTime.now())

        isCallingSubject.onNext(true)

        // switchMap drops the previous interval on every new isCalling value, so a false restarts
        // ticking with the freezing branch instead of counting.
        disposables.add(
            isCallingSubject.switchMap { isCalling ->
                Observable.interval(1, TimeUnit.SECONDS)
                    .map {
                        // The tick index starts at 0 one second after subscribing, so tick 75
                        // becomes LocalTime 00:01:15 and prints "01:15"; hours are not in the
                        // pattern, so tick 3600 prints "00:00".
                        if (isCalling) {
                            // Elapsed seconds shown as minutes and seconds
                            DateTimeFormat.forPattern("mm:ss")
                                .print(LocalTime(0, 0).plusSeconds(it.toInt()))
                        } else {
                            // Once the call is not active, each tick re-emits the current shown
                            // value, so the display stays at the last counted time.
                            isCallingSubject.onComplete()

                            _elapsedTime.value.toString()
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    _elapsedTime.value = it
                }
                .doOnError {
                    Logger.warn("Error Call Time: ${it.message}")

                    // A timer failure is reported through callEnded as false, the same value that
                    // an abnormal close produces.
                    _callEnded.value = false
                }
                .subscribe()
        )
    }

    fun onScreenTypeChanged(screenType: ScreenType) {
        // Entering landscape restarts the measurement; any other type first logs the time spent in
        // landscape and then clears the start.
        landscapeStartTime = if (screenType == ScreenType.LANDSCAPE) {
            DateTime.now()
        } else {
            trackCallDuration()

            null
        }
        _screenType.value = screenType
    }

    fun onCallClosed(closeType: RemonCloseType, callId: String?) {
        // Observers get true for MINE and OTHER and false for OTHER_UNEXPECTED and UNKNOWN; the
        // server is told about an error only when there is a call id.
        _callEnded.value = isNormalClose(closeType)
        if (!isNormalClose(closeType) && callId != null) {
            reportCallError(callId)
        }

        _callEndTime.value = DateFormatter.format(DateTime.now())

        // Moves the timer subscription into its freezing branch so elapsedTime keeps the final
        // duration.
        isCallingSubject.onNext(false)

        trackCallDuration()
        // Cleared after logging so a later orientation change cannot log the same landscape period
        // again.
        landscapeStartTime = null
        endCallEvent.call()
    }

    private fun isNormalClose(closeType: RemonCloseType): Boolean =
        when (closeType) {
            RemonCloseType.MINE -> true
            RemonCloseType.OTHER -> true
            RemonCloseType.OTHER_UNEXPECTED -> false
            RemonCloseType.UNKNOWN -> false
        }

    /**
     * Marks the call as ERROR on the reception service; failures are logged in doOnError and the
     * empty error consumer keeps them from being rethrown.
     */
    private fun reportCallError(callId: String) {
        disposables.add(
            Retro.instance.receptionService.putChangeReceptionUntactState(
                callId,
                ChangeUntactVideoState("ERROR", "비정상종료")
            )
                .applySchedulers()
                .doOnError {
                    logReportError(it)
                }
                .subscribe({}, {})
        )
    }

    private fun logReportError(err: Throwable) {
        Logger.error(err.message)
    }

    /**
     * forceUpdate is not used here and is passed unchanged to the mapper once the fetch succeeds;
     * a failure raises connectionError instead.
     */
    fun fetchCallState(forceUpdate: Boolean, callId: String?) {
        disposables.add(
            fetchVideoCallUseCase(callId)
                .applySingleSchedulers()
                .subscribe(
                    { onCallStateLoaded(forceUpdate, it) },
                    { onCallStateFailed(it) }
                )
        )
    }

    private fun onCallStateLoaded(
        forceUpdate: Boolean,
        callState: VideoCallStateEntity
    ) {
        _videoCallState.value = VideoCallStateMapper.map(callState, forceUpdate)
    }

    private fun onCallStateFailed(err: Throwable) {
        _connectionError.value = true
        Logger.error(err.message)
        err.printStackTrace()
    }

    /**
     * Only the four on/off types change a flag; every other message type is ignored, so
     * doctorMessage stays the same.
     */
    fun onDoctorStateChanged(messageType: RemonMessageType) {
        when (messageType) {
            RemonMessageType.DOCTOR_VIDEO_ON -> _isVideoOn.value = true
            RemonMessageType.DOCTOR_VIDEO_OFF -> _isVideoOn.value = false
            RemonMessageType.DOCTOR_MIC_ON -> _isMicOn.value = true
            RemonMessageType.DOCTOR_MIC_OFF -> _isMicOn.value = false
            else -> {
                // Nothing
            }
        }
    }

    /**
     * ETC is reached only when one of the flags is null; both start as true and are only set to
     * true or false, so in practice one of the four combinations matches.
     */
    private fun computeMessageType(): RemonMessageType =
        when {
            isVideoOn.value == true && isMicOn.value == true -> {
                RemonMessageType.DOCTOR_ALL_ON
            }
            isVideoOn.value == false && isMicOn.value == false -> {
                RemonMessageType.DOCTOR_ALL_OFF
            }
            isVideoOn.value == false && isMicOn.value == true -> {
                RemonMessageType.DOCTOR_VIDEO_OFF
            }
            isVideoOn.value == true && isMicOn.value == false -> {
                RemonMessageType.DOCTOR_MIC_OFF
            }
            else -> {
                RemonMessageType.ETC
            }
        }

    /**
     * Sends the APP_PENDING signal for the given call; errors are logged and then swallowed by the
     * empty error consumer.
     */
    fun sendPendingSignal(callId: String) {
        val signalRequest = VideoCallSignal("APP_PENDING", "")

        disposables.add(
            changeVideoCallUseCase(
                callId,
                VideoCallSignalMapper.map(signalRequest)
            )
                .applySchedulers()
                .doOnError { logAddSignalError(it) }
                .subscribe({}, {})
        )
    }

    private fun logAddSignalError(err: Throwable) {
        Logger.error(err.message)
    }

    private fun trackCallDuration() {
        landscapeStartTime?.let {
            // The argument order gives a negative count (start at 10:00:00, now 10:00:45 gives
            // -45), so abs below logs 45.
            val seconds: Int = Seconds.secondsBetween(DateTime.now(), it).seconds

            Analytics.logParams(
                "tm_landscape_mode",
                arrayListOf(FirebaseEventParams(FirebaseEventProperty.TIME_SECOND, abs(seconds)))
            )
        }
    }

    /**
     * Disposing here ends the interval timer, which never completes by itself, and drops any
     * request still in flight.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object
}
