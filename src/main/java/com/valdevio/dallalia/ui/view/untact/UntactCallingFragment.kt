/*
 * Runs the patient side of a video call: once permissions are granted it starts the call through
 * remonUtil with local and remote surface views, wires the control buttons and observes
 * UntactViewModel. Call events arrive on remonListener and are forwarded to the view model, whose
 * LiveData then drives the remote-state overlays, audio, orientation layout and navigation home. A
 * countdown fed through controlSubject hides the control panel, and each interaction restarts it.
 * Tapping the small video swaps local and remote views by switching between two ConstraintSets
 * captured in onInit. A regular phone call going off-hook ends the video call.
 */
package com.valdevio.dallalia.ui.view.untact

import analytics.Analytics
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import calling.CallingDirections
import calling.PermissionUtil
import calling.UntactCallingFragmentArgs
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.RemonCloseType
import com.valdevio.dallalia.presentation.enumeration.RemonMessageType
import com.valdevio.dallalia.presentation.enumeration.ScreenType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UntactDto
import com.valdevio.dallalia.presentation.viewmodel.UntactViewModel
import com.draroria.sdk.RemonException
import com.draroria.sdk.data.CloseType
import common.PermissionCallback
import common.ThrottledClickListener
import databinding.FragmentUntactCallingBinding
import dialog.BatteryOptimizationDialog
import extensions.setHeight
import extensions.setMargins
import extensions.setVisible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import logging.Logger2
import navigator.AppNavigator
import androidx.transition.ChangeBounds as c_2
import androidx.transition.Transition as m_2
import androidx.transition.TransitionManager as o_2
import call.RemonListener
import call.RemonUtil
import org.joda.time.DateTime
import org.joda.time.Seconds
import permissions.dispatcher.PermissionRequest as b_2
import report.StatReport
import util.DensityUtils

/**
 * Hilt-injected fragment holding all call state; members that touch binding assume onCreateView
 * has already run.
 */
class UntactCallingFragment : Hilt_UntactCallingFragment() {
    companion object

    /**
     * Scoped to the host activity, so state such as isMinimized and endCallEvent lives longer than
     * this fragment's view.
     */
    private val viewModel: UntactViewModel by activityViewModels()

    /**
     * Navigation arguments; only dto is read, and it is copied into untactDto in onCreate.
     */
    private val dtoViewModel: UntactCallingFragmentArgs by navArgs()

    /**
     * Call data for this session; setupCallControls throws if it is still null when the call
     * starts.
     */
    private var untactDto: UntactDto? = null

    /**
     * Also reached from EndCallClickListener, which closes the call through it.
     */
    @Inject
    lateinit var remonUtil: RemonUtil

    /**
     * Re-runs the permission request and call setup when the result carries AppNavigator's camera
     * request code; other results go only to the base class.
     */
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)
        if (activityResultEvent.requestCode == AppNavigator.cameraRequestCode()) {
            showCallViewsAfterPermission()
        }
    }

    /**
     * False while the default layout is shown; swapVideoViews reads it to pick the target
     * ConstraintSet and flips it at the end.
     */
    private var isVideoSwapped = false
    /**
     * Layout captured from clCalling in onInit and applied when swapping back; while null, a swap
     * applies no constraints.
     */
    private var fullConstraintSet: ConstraintSet? = null
    /**
     * Layout loaded from fragment_untact_calling_alt in onInit and applied when swapping away from
     * the default layout.
     */
    private var smallConstraintSet: ConstraintSet? = null
    /**
     * Last orientation from the view model; swapVideoViews reapplies the matching sizes after a
     * ConstraintSet overwrites them.
     */
    private var screenType: ScreenType = ScreenType.PORTRAIT
    /**
     * Latest doctor state, kept so a swap can set ivMicOff correctly for DOCTOR_ALL_OFF.
     */
    private var lastRemonMessage: RemonMessageType? = null
    lateinit var binding: FragmentUntactCallingBinding

    /**
     * Left empty, so back presses routed through this hook have no effect.
     */
    override fun onCallBackPressed() {
        
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the activity follow device rotation instead of a fixed orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        untactDto = dtoViewModel.dto

        // Registered here and removed in onDestroy with LISTEN_NONE.
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)

        initBase()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_untact_calling, container, false)
        // Ties LiveData used in binding expressions to the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        // Binds viewModel to the layout variable with this id so layout expressions can read it.
        binding.setVariable(144, viewModel)
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger2.log("on request permission result, requestCode: $requestCode, permissions: $permissions, grantResult: $grantResults")
        // Hands the grant results to PermissionUtil together with this fragment.
        PermissionUtil.handleResult(this, requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests permissions each time the view is created; the call itself only starts inside
        // the callback.
        showCallViewsAfterPermission()
    }

    private fun showCallViewsAfterPermission() {
        requestPermissions(object : PermissionCallback {
            override fun invoke(result: Any?) {
                // The panel is shown first, and the guideline is offset by the status bar height;
                // landscape later resets it to 0.
                binding.clControl.visibility = View.VISIBLE
                binding.guideline.setGuidelineBegin(statusBarHeight)
                setupCallControls()
                observeViewModelData()
                // Runs last; since controlSubject is a BehaviorSubject, a value sent earlier (for
                // example from onComplete) is replayed to this subscription.
                subscribeControlSubject()
            }
        })
    }

    /**
     * Shows the camera/audio rationale; either choice first sends the pending signal when a callId
     * exists, then allow goes home and deny ends the call.
     */
    fun onCameraPermissionDeniedRetry() {
        showPermissionRationale("카메라, 오디오", allow = {
            untactDto?.callId?.let { viewModel.sendPendingSignal(it) }
            AppNavigator.goHome(activityContext)
        }, deny = {
            untactDto?.callId?.let { viewModel.sendPendingSignal(it) }
            finishCall()
        })
    }

    /**
     * Same choices as onCameraPermissionDeniedRetry, preceded by a log line.
     */
    fun onCameraPermissionDenied() {
        Logger2.log("denied camera")
        showPermissionRationale("카메라, 오디오", allow = {
            untactDto?.callId?.let { viewModel.sendPendingSignal(it) }
            AppNavigator.goHome(activityContext)
        }, deny = {
            untactDto?.callId?.let { viewModel.sendPendingSignal(it) }
            finishCall()
        })
    }

    /**
     * Continues the given request through its a() method without showing any UI of its own.
     */
    fun showRationale(request: b_2) {
        request.a()
    }

    private fun invokeIfNotNull(callback: PermissionCallback?) {
        callback?.invoke()
    }

    /**
     * Delegates to PermissionUtil; setup only happens once the callback is invoked.
     */
    private fun requestPermissions(callback: PermissionCallback) {
        PermissionUtil.requestPermission(this, callback)
    }

    /**
     * Each value n starts a countdown emitting n..1 once per second; switchMap drops the running
     * countdown when a new value arrives, so any interaction restarts it. Only completion matters:
     * for n = 5 the ticks fall at 0 to 4 s and the panel hides right after the fifth, about four
     * seconds after the last reset.
     */
    private fun subscribeControlSubject() {
        val disposable = controlSubject
            .switchMap { seconds ->
                Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                    .map { seconds - it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        binding.clControl.setVisible(false)
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        addDisposable(disposable)
    }

    /**
     * Disposed in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    private fun setupCallControls() {
        // Starts media on both surface renderers; from here on, remonListener callbacks drive the
        // rest. Throws if untactDto is null.
        remonUtil.startCall(binding.svrLocal, binding.svrRemote, remonListener, untactDto!!)
        binding.clCalling.setOnClickListener(ThrottledClickListener(300) {
            // A tap on the call area only reveals a hidden panel; while the panel is visible the
            // tap is ignored and does not reset the countdown.
            if (binding.clControl.visibility != View.VISIBLE) {
                binding.clControl.setVisible(true)
                controlSubject.onNext(5L)
            }
        })
        // Like every control below, this first restarts the 5-second hide countdown; the swap
        // direction comes from isVideoSwapped.
        binding.cvSmallVideo.setOnClickListener(ThrottledClickListener(500) {
            controlSubject.onNext(5L)
            swapVideoViews(isVideoSwapped)
        })
        binding.ibtnCamera.setOnClickListener(ThrottledClickListener(500) {
            controlSubject.onNext(5L)
            remonUtil.toggleCamera()
        })
        binding.ibtnVideo.setOnClickListener(ThrottledClickListener(500) {
            controlSubject.onNext(5L)
            // isSelected means enabled: the selection flips first and the new value is pushed to
            // remonUtil, so the button and the media state stay equal.
            binding.ibtnVideo.isSelected = !binding.ibtnVideo.isSelected
            remonUtil.setVideoEnabled(binding.ibtnVideo.isSelected)
            showMediaStateMessage()
        })
        binding.ibtnMic.setOnClickListener(ThrottledClickListener(500) {
            controlSubject.onNext(5L)
            // Same flip-then-push pattern as the video button.
            binding.ibtnMic.isSelected = !binding.ibtnMic.isSelected
            remonUtil.setMicEnabled(binding.ibtnMic.isSelected)
            showMediaStateMessage()
        })
        binding.ibtnDeny.setOnClickListener(ThrottledClickListener(500) {
            // While connected, ending asks for confirmation, and the dialog's close button uses
            // EndCallClickListener to call remonUtil.close(); otherwise the call finishes straight
            // away.
            if (remonUtil.isConnected()) {
                BatteryOptimizationDialog(
                    requireActivity(),
                    requireContext().getString(R.string.untact_calling_close_title),
                    requireContext().getString(R.string.untact_calling_close_content),
                    requireContext().getString(R.string.popup_close),
                    clickListener = EndCallClickListener(this),
                    cancelBtnTitle = requireContext().getString(R.string.popup_cancel)
                ).apply {
                    show()
                    // Only the dialog buttons dismiss it.
                    setCanceledOnTouchOutside(false)
                    setButtonColor(R.color.colorset04)
                    setSize(DensityUtils.dpToPx(288), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else {
                finishCall()
            }
        })
    }

    private fun observeViewModelData() {
        // Maps the remote side's state to overlays: video off shows llRemoteControls, mic off
        // shows ivMicOff, all off shows llRemoteOverlay, and all on hides all three; other types
        // only update lastRemonMessage.
        viewModel.doctorMessage.observe(viewLifecycleOwner) {
            lastRemonMessage = it
            when (it) {
                RemonMessageType.DOCTOR_VIDEO_OFF -> {
                    binding.ivMicOff.visibility = View.GONE
                    binding.llRemoteOverlay.visibility = View.GONE
                    binding.llRemoteControls.visibility = View.VISIBLE
                }
                RemonMessageType.DOCTOR_MIC_OFF -> {
                    binding.ivMicOff.visibility = View.VISIBLE
                    binding.llRemoteOverlay.visibility = View.GONE
                    binding.llRemoteControls.visibility = View.GONE
                }
                RemonMessageType.DOCTOR_ALL_OFF -> {
                    // With both off, ivMicOff shows only while swapped; swapVideoViews toggles it
                    // to match when the layout changes.
                    binding.ivMicOff.visibility = if (isVideoSwapped) View.VISIBLE else View.GONE
                    binding.llRemoteOverlay.visibility = View.VISIBLE
                    binding.llRemoteControls.visibility = View.GONE
                }
                RemonMessageType.DOCTOR_ALL_ON -> {
                    binding.ivMicOff.visibility = View.GONE
                    binding.llRemoteOverlay.visibility = View.GONE
                    binding.llRemoteControls.visibility = View.GONE
                }
                else -> {}
            }
        }
        viewModel.isMinimized.observe(viewLifecycleOwner) {
            // A null value counts as not minimized, which disables audio.
            if (it == true) {
                remonUtil.enableAudio()
            } else {
                remonUtil.disableAudio()
            }
        }
        viewModel.endCallEvent.observe(viewLifecycleOwner) {
            // Any end-call event navigates home, whatever its value.
            findNavController().navigate(CallingDirections.actionToHome())
        }
    }

    /**
     * Callbacks for remonUtil.startCall; several touch binding or requireContext, so they assume
     * the view still exists when called.
     */
    private val remonListener = object : RemonListener {
        override fun onMessage(message: RemonMessageType) {
            Logger2.log("remon onMessage: $message")
            // The view model republishes this as doctorMessage, which observeViewModelData
            // observes.
            viewModel.onDoctorStateChanged(message)
        }

        override fun onSwitchCamera(isFront: Boolean) {
            Logger2.log("remon onSwitchCamera: $isFront")
            // Mirrors the local preview only for the front camera.
            binding.svrLocal.setMirror(isFront)
        }

        override fun onClose(closeType: CloseType) {
            Logger2.log("remon onClose: $closeType")
            // Maps the SDK close type to RemonCloseType by enum name; valueOf throws
            // IllegalArgumentException for a name with no counterpart.
            viewModel.onCallClosed(RemonCloseType.valueOf(closeType.name), untactDto?.callId)
        }

        override fun onComplete() {
            Logger2.log("remon onComplete")
            viewModel.startTimer()
            // Starts the hide countdown once connected; if the subscription is not set up yet, the
            // BehaviorSubject replays this value to it later.
            controlSubject.onNext(5L)
            untactDto?.also {
                // Seconds from receiveTime to now; a call received 42 s ago gives 42, and abs
                // turns a negative gap such as -3 into 3 before logging.
                val elapsed = Seconds.secondsBetween(DateTime(it.receiveTime), DateTime.now()).seconds
                Analytics.logParams(
                    "tm_connect_complete",
                    arrayListOf(
                        FirebaseEventParams(FirebaseEventProperty.HOSPITAL_ID, it.hospitalId),
                        FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, it.hospitalTitle),
                        FirebaseEventParams(FirebaseEventProperty.TIME_SECOND, abs(elapsed))
                    )
                )
            }
        }

        override fun onConnect(channelId: String) {
            Logger2.log("remon onConnect: $channelId")
        }

        override fun onError(error: RemonException) {
            Logger2.log("remon onError: ${error.errorCode}")
            // Only this error code ends the call; other errors are just logged.
            if (error.errorCode == 2010) {
                finishCall()
            }
        }

        override fun onInit() {
            Logger2.log("remon onInit")
            binding.also {
                it.tvHospitalName.text = untactDto?.hospitalTitle
                // Both media start enabled and are pushed to remonUtil right after, matching the
                // button state that showMediaStateMessage reads.
                it.ibtnVideo.isSelected = true
                it.ibtnMic.isSelected = true
                it.svrLocal.setMirror(true)
            }
            remonUtil.apply {
                setVideoEnabled(binding.ibtnVideo.isSelected)
                setMicEnabled(binding.ibtnMic.isSelected)
            }
            // Snapshot of the default layout, taken before any swap so swapping back can restore
            // it.
            fullConstraintSet = ConstraintSet().apply {
                clone(binding.clCalling)
            }
            smallConstraintSet = ConstraintSet().apply {
                load(requireContext(), R.layout.fragment_untact_calling_alt)
            }
            // Subscribed here, so orientation layouts and PATIENT_SCREEN_* messages start only
            // after init.
            viewModel.screenType.observe(viewLifecycleOwner) {
                screenType = it
                when (it) {
                    ScreenType.LANDSCAPE -> {
                        // Tells the other side the orientation first; landscape then drops the
                        // status bar offset and uses 4:3 for every video box and a 134 dp small
                        // tile.
                        remonUtil.sendMessage(RemonMessageType.PATIENT_SCREEN_LANDSCAPE)
                        binding.guideline.setGuidelineBegin(0)
                        binding.ibtnCamera.setMargins(0, 0, 0, DensityUtils.dpToPx(38))
                        binding.cvSmallVideo.setMargins(0, DensityUtils.dpToPx(30), 0, 0)
                        binding.cvSmallVideo.setHeight(DensityUtils.dpToPx(134))
                        (binding.cvSmallVideo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                        (binding.clLocal.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                        (binding.svrLocal.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                        (binding.svrRemote.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                    }
                    ScreenType.PORTRAIT -> {
                        remonUtil.sendMessage(RemonMessageType.PATIENT_SCREEN_PORTRAIT)
                        binding.guideline.setGuidelineBegin(statusBarHeight)
                        binding.ibtnCamera.setMargins(0, 0, 0, DensityUtils.dpToPx(53))
                        binding.cvSmallVideo.setMargins(0, DensityUtils.dpToPx(8), 0, 0)
                        (binding.clLocal.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:4"
                        (binding.svrLocal.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:4"
                        (binding.svrRemote.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                        // Portrait small tile: 112 dp at 4:3 while swapped and 96 dp at 3:4
                        // otherwise, matching the 4:3 remote and 3:4 local ratios set above.
                        if (isVideoSwapped) {
                            binding.cvSmallVideo.setHeight(DensityUtils.dpToPx(112))
                            (binding.cvSmallVideo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                        } else {
                            binding.cvSmallVideo.setHeight(DensityUtils.dpToPx(96))
                            (binding.cvSmallVideo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:4"
                        }
                    }
                    else -> {}
                }
            }
        }

        override fun onStat(stat: StatReport) {
            Logger2.log("remon onStat: ${stat.stats.level}")
            // A level below 3 hides ivNetworkStatus; for example, level 2 hides it and level 3
            // shows it.
            binding.ivNetworkStatus.visibility = if (stat.stats.level < 3) View.GONE else View.VISIBLE
        }
    }

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            // Only off-hook reacts: the other side is told first, then the call closes with
            // CloseType.UNKNOWN; other call states are ignored.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                remonUtil.sendMessage(RemonMessageType.PATIENT_CALL_OFFHOOK)
                remonUtil.close(CloseType.UNKNOWN)
                super.onCallStateChanged(state, incomingNumber)
            }
        }
    }

    /**
     * isSwapped is the state before the swap. From false it applies smallConstraintSet and puts
     * svrRemote's surface on top; from true it restores fullConstraintSet and puts svrLocal on
     * top. SurfaceViews draw outside normal view order, so these z-order flags decide which video
     * appears in the tile, and flOverlay is then brought to the front.
     */
    private fun swapVideoViews(isSwapped: Boolean) {
        // ChangeBounds over 400 ms with all three containers excluded; each branch re-includes
        // just one of clLocal or clRemote, so only that one animates.
        val transition: m_2 = c_2().apply {
            setDuration(400L)
            excludeTarget(R.id.cvSmallVideo, true)
            excludeTarget(R.id.clRemote, true)
            excludeTarget(R.id.clLocal, true)
        }
        var set: ConstraintSet? = null
        if (isSwapped) {
            transition.excludeTarget(R.id.clRemote, true)
            transition.excludeTarget(R.id.clLocal, false)
            binding.svrLocal.setZOrderOnTop(true)
            binding.svrLocal.setZOrderMediaOverlay(true)
            binding.svrRemote.setZOrderOnTop(false)
            binding.svrRemote.setZOrderMediaOverlay(false)
            binding.flOverlay.bringToFront()
            binding.ivSwapLocal.visibility = View.VISIBLE
            binding.ivSwapRemote.visibility = View.VISIBLE
            if (lastRemonMessage == RemonMessageType.DOCTOR_ALL_OFF) {
                binding.ivMicOff.visibility = View.GONE
            }
            // Leaving the swap gives the local overlays 24 dp side padding; entering it gives the
            // remote overlays 32 dp.
            binding.llLocalOverlay.setPadding(DensityUtils.dpToPx(24), 0, DensityUtils.dpToPx(24), 0)
            binding.llLocalControls.setPadding(DensityUtils.dpToPx(24), 0, DensityUtils.dpToPx(24), 0)
            set = fullConstraintSet
        } else {
            transition.excludeTarget(R.id.clRemote, false)
            transition.excludeTarget(R.id.clLocal, true)
            binding.svrLocal.setZOrderOnTop(false)
            binding.svrLocal.setZOrderMediaOverlay(false)
            binding.svrRemote.setZOrderOnTop(true)
            binding.svrRemote.setZOrderMediaOverlay(true)
            binding.flOverlay.bringToFront()
            binding.ivSwapLocal.visibility = View.GONE
            binding.ivSwapRemote.visibility = View.GONE
            if (lastRemonMessage == RemonMessageType.DOCTOR_ALL_OFF) {
                binding.ivMicOff.visibility = View.VISIBLE
            }
            binding.llRemoteOverlay.setPadding(DensityUtils.dpToPx(32), 0, DensityUtils.dpToPx(32), 0)
            binding.llRemoteControls.setPadding(DensityUtils.dpToPx(32), 0, DensityUtils.dpToPx(32), 0)
            set = smallConstraintSet
        }
        // beginDelayedTransition must come before applyTo so the constraint change is animated.
        o_2.beginDelayedTransition(binding.clCalling, transition)
        set?.applyTo(binding.clCalling)
        // applyTo replaced sizes and margins with the set's values, so the current orientation's
        // values are applied again.
        if (screenType == ScreenType.LANDSCAPE) {
            binding.guideline.setGuidelineBegin(0)
            binding.cvSmallVideo.setMargins(0, DensityUtils.dpToPx(30), 0, 0)
            binding.cvSmallVideo.setHeight(DensityUtils.dpToPx(134))
            (binding.cvSmallVideo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
            (binding.clLocal.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
            (binding.svrLocal.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
        } else if (screenType == ScreenType.PORTRAIT) {
            binding.guideline.setGuidelineBegin(statusBarHeight)
            binding.cvSmallVideo.setMargins(0, DensityUtils.dpToPx(8), 0, 0)
            // Reads the old value, so this inverts the screenType observer: leaving the swap gives
            // 96 dp, entering it gives 112 dp.
            if (isVideoSwapped) {
                binding.cvSmallVideo.setHeight(DensityUtils.dpToPx(96))
            } else {
                binding.cvSmallVideo.setHeight(DensityUtils.dpToPx(112))
            }
        }
        // Flipped only after the layout work, so every step above saw the previous state.
        isVideoSwapped = !isVideoSwapped
        Analytics.logEvent("tm_video_change")
    }

    private val statusBarHeight: Int
        get() {
            // Platform dimen; getIdentifier returns 0 when it is absent, which gives a height of
            // 0.
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
        }

    /**
     * Closes the call only if it is still connected, then disposes the subscriptions in
     * disposables before the view goes.
     */
    override fun onDestroyView() {
        releaseBase()
        if (remonUtil.isConnected()) {
            remonUtil.close()
        }
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Removes the listener registered in onCreate.
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        super.onDestroy()
    }

    // Emits the number of seconds the control panel stays visible before hiding
    private val controlSubject = BehaviorSubject.create<Long>()

    /**
     * Local media state from the buttons: both off shows a toast and llLocalOverlay; video off
     * alone shows a toast and llLocalControls; mic off alone shows a toast and hides both; both on
     * hides both with no toast.
     */
    private fun showMediaStateMessage() {
        if (!binding.ibtnVideo.isSelected && !binding.ibtnMic.isSelected) {
            showToast(requireContext().getString(R.string.untact_calling_patient_all_off))
            binding.llLocalControls.visibility = View.GONE
            binding.llLocalOverlay.visibility = View.VISIBLE
        } else if (!binding.ibtnVideo.isSelected && binding.ibtnMic.isSelected) {
            showToast(requireContext().getString(R.string.untact_calling_patient_video_off))
            binding.llLocalControls.visibility = View.VISIBLE
            binding.llLocalOverlay.visibility = View.GONE
        } else if (binding.ibtnVideo.isSelected && !binding.ibtnMic.isSelected) {
            showToast(requireContext().getString(R.string.untact_calling_patient_mic_off))
            binding.llLocalControls.visibility = View.GONE
            binding.llLocalOverlay.visibility = View.GONE
        } else {
            binding.llLocalControls.visibility = View.GONE
            binding.llLocalOverlay.visibility = View.GONE
        }
    }

    private fun showToast(message: String) {
        // Short toast centred vertically on the screen.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).also {
            it.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        }.show()
    }
}
