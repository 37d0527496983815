/*
 * Shows an incoming video-consultation call screen. Once permissions are granted, it starts the
 * local camera preview, shows the hospital and unit, starts the ringer and reports the call to the
 * shared view model. The call data is read from the navigation arguments in onCreate, and the
 * handlers use it from then on. The buttons and view-model state decide the outcome: a READY state
 * moves to the talk screen, and any other state stops the ringer and either closes the screen or
 * asks for a reconnect. Both permission dialogs send a pending signal for the call before opening
 * settings or closing, and coming back from settings runs the whole setup again.
 */
package com.valdevio.dallalia.ui.view.untact

import analytics.Analytics
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import call.CallRingerUtil
import call.RemonListener
import call.RemonUtil
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.RemonMessageType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UntactDto
import com.valdevio.dallalia.presentation.model.untact.VideoCallState
import com.valdevio.dallalia.presentation.viewmodel.UntactViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.draroria.sdk.RemonException
import com.draroria.sdk.data.CloseType
import databinding.FragmentUntactPreviewBinding
import dialog.CallDenyDialog
import dialog.size
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger2
import navigator.AppNavigator
import permission.PermissionCallback
import permissions.dispatcher.PermissionRequest
import preview.PermissionHelper
import preview.PreviewFragmentArgs
import preview.PreviewFragmentDirections
import report.StatReport
import util.DensityUtils
import util.ToastUtil

class UntactPreviewFragment : Hilt_UntactPreviewFragment() {
    private lateinit var binding: FragmentUntactPreviewBinding
    /**
     * Holds the call data from the navigation arguments and stays null until onCreate reads them;
     * most handlers skip their work while it is null.
     */
    private var untactDto: UntactDto? = null
    private val viewModel by activityViewModels<UntactViewModel>()

    @Inject
    lateinit var remonUtil: RemonUtil

    @Inject
    lateinit var callRingerUtil: CallRingerUtil

    /**
     * The dialog gets a width of 360 dp converted to pixels; the lambda passed to it stops the
     * ringer and closes the screen.
     */
    private fun onDenyClicked(v: Unit) {
        untactDto?.let {
            val activity = requireActivity()
            CallDenyDialog(activity, it, {
                callRingerUtil.stop()
                finishScreen()
            }).run {
                show()

                size(DensityUtils.dpToPx(360))
            }
        }
    }

    /**
     * The receive button reports the call with false as the first argument, while bindCallInfo
     * reports it with true as soon as setup runs.
     */
    private fun onReceiveClicked(v: Unit) {
        untactDto?.let {
            respondToCall(false, it)
        }
    }

    /**
     * Observes connectionError: a true value silences the ringer and a false value is ignored.
     */
    private fun onCallRingChanged(b: Boolean) {
        if (b) {
            callRingerUtil.stop()
        }
    }

    private fun onVideoCallStateChanged(videoCallState: VideoCallState) {
        // A READY state opens the talk screen only when the fragment is attached and the state is
        // not flagged isInit, so a READY flagged as isInit keeps the user here.
        if (videoCallState.state == "READY") {
            if (context != null && !videoCallState.isInit) {
                findNavController().navigate(
                    PreviewFragmentDirections.previewToTalk(untactDto!!)
                )
            }
        } else {
            callRingerUtil.stop()

            // A detached fragment has no context for a toast or for closing the screen, so it asks
            // the view model to reconnect instead.
            if (context != null) {
                ToastUtil.show(
                    requireContext(),
                    "화상진료에 연결할 수 없습니다.\n병원에 문의해주세요"
                )
                finishScreen()
            } else {
                viewModel.fireReconnect()
            }
        }
    }

    /**
     * Runs each time the permission callback in startCall fires, which includes every return from
     * the settings screen.
     */
    private fun bindCallInfo() {
        binding.tvHospitalTitle.text = untactDto?.hospitalTitle

        binding.tvCallMessage.text = String.format(
            "%s '%s'에서\n화상진료를 호출 중입니다.",
            untactDto?.hospitalTitle,
            untactDto?.unitTitle
        )

        // throttleFirst lets the first tap through and drops later taps within 300 ms, so a double
        // tap cannot open two dialogs or send two responses.
        addDisposable(
            binding.ibtnDeny.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(::onDenyClicked)
                .subscribe()
        )

        addDisposable(
            binding.ibtnReceive.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(::onReceiveClicked)
                .subscribe()
        )

        untactDto?.let {
            respondToCall(true, it)
        }
    }

    private fun respondToCall(isAccept: Boolean, untactDto: UntactDto) {
        viewModel.fetchCallState(isAccept, untactDto.callId)
    }

    private fun observeViewModel() {
        viewModel.connectionError.observe(viewLifecycleOwner, this::onCallRingChanged)
        viewModel.videoCallState.observe(viewLifecycleOwner, this::onVideoCallStateChanged)
    }

    /**
     * When the video SDK reports init, this mirrors the local preview surface and starts local
     * capture; all other events are ignored on this screen.
     */
    private val remonListener: RemonListener = object : RemonListener {
        override fun onInit() {
            binding.svrLocal.setMirror(true)
            remonUtil.startLocal()
        }

        override fun onStateChanged(isActive: Boolean) {}
        override fun onClose(closeType: CloseType) {}
        override fun onComplete() {}
        override fun onConnect(channelId: String) {}
        override fun onError(remonException: RemonException) {}
        override fun onMessage(messageType: RemonMessageType) {}
        override fun onStat(statReport: StatReport) {}
    }

    //region UI

    fun showPermissionRequest() {
        // Both permission dialogs name camera and audio and differ only in their handler pairs,
        // and each pair sends a pending signal for the call and then opens app settings or closes.
        showPermissionDialog(
            "카메라, 오디오",
            ::onOpenSettingsRequested,
            ::onDenyPermissionRequested
        )
    }

    fun showCameraDenied() {
        Logger2.log("denied camera")
        showPermissionDialog(
            "카메라, 오디오",
            ::onOpenSettingsClicked,
            ::onDenyPermissionClicked
        )
    }

    /**
     * Sends the pending signal before leaving for system settings; onActivityResultEvent handles
     * the return.
     */
    private fun onOpenSettingsClicked(v: View) {
        untactDto?.callId?.let {
            viewModel.sendPendingSignal(it)
        }

        AppNavigator.navigateAppSettings(hostActivity)
    }

    private fun onDenyPermissionClicked(v: View?) {
        untactDto?.callId?.let {
            viewModel.sendPendingSignal(it)
        }
        finishScreen()
    }

    private fun onOpenSettingsRequested(view: View) {
        untactDto?.callId?.let {
            viewModel.sendPendingSignal(it)
        }
        AppNavigator.navigateAppSettings(hostActivity)
    }

    private fun onDenyPermissionRequested(view: View?) {
        untactDto?.callId?.let {
            viewModel.sendPendingSignal(it)
        }
        finishScreen()
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Without arguments, untactDto stays null, so the titles show nothing and the call is
        // never reported.
        arguments?.let { it ->
            untactDto = PreviewFragmentArgs.fromBundle(it).statDto
        }
        initBase()
    }

    @Throws(IOException::class)
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        // Coming back from the app settings screen retries the permission request and, if it is
        // granted, repeats the full call setup.
        if (activityResultEvent.requestCode == AppNavigator.getAppSettingsCode()) {
            startCall()
        }
    }

    // Rationale callback: hands control straight back to the pending request.
    fun showRationale(request: PermissionRequest) {
        request.a()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_untact_preview, container, false
        )
        // Specify the current fragment as the lifecycle owner of the binding.
        // This is necessary so that the binding can observe LiveData updates.
        binding.setVariable(144, viewModel)
        binding.setLifecycleOwner(this)

        return binding.root
    }

    override fun observeBinding() {}

    override fun onDestroyView() {
        releaseBase()
        // Closes the video SDK before super tears down the view whose surface it was given.
        remonUtil.close()

        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger2.log("on request permission result, requestCode: $requestCode, permissions: $permissions, grantResult: $grantResults")
        // Sends the grant result to PermissionHelper, the same helper that startCall uses to make
        // the request.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Invokes the callback right away with no permission check; a null callback does nothing.
     */
    fun checkPermission(
        callback: PermissionCallback?
    ) {
        callback ?: return
        callback.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup waits until the view exists because the SDK surface and bindCallInfo both use
        // binding.
        startCall()
    }

    private fun startCall() {
        requestPermission(object : PermissionCallback {
            override fun invoke(value: List<String>?) {
                // Logs a connect-request event, sending an empty string when the hospital id or
                // name is missing.
                Analytics.logParams(
                    "tm_connect_request", arrayListOf(
                        FirebaseEventParams(
                            FirebaseEventProperty.HOSPITAL_ID, untactDto?.hospitalId ?: ""
                        ),
                        FirebaseEventParams(
                            FirebaseEventProperty.HOSPITAL_NAME,
                            untactDto?.hospitalTitle ?: ""
                        )
                    )
                )

                // The SDK gets the local surface and listener first; then the UI is bound and the
                // call reported, observers are attached after that report, and the ringer starts
                // last.
                remonUtil.initialize(binding.svrLocal, remonListener)
                bindCallInfo()
                observeViewModel()
                callRingerUtil.start()
            }
        })
    }

    fun requestPermission(callback: PermissionCallback?) {
        PermissionHelper.requestWithCheck(this, callback)
    }
}
