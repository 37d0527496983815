/*
 * Hosts a hospital detail web page, turns what happens on it into actions for
 * HospitalDetailViewModel, then draws the resulting state and carries out its one-shot side
 * effects. Input comes from JavaScript bridge callbacks, native click listeners, dialog fragment
 * results, timer ticks and lifecycle callbacks (resume, back press). Each is converted into a
 * HospitalDetailAction through dispatch. The view model answers through state, which
 * observeViewModel splits into per-field flows that each update one part of the header or bottom
 * buttons. It also answers through eventFlow, whose effects handleEffect carries out by starting
 * activities, showing dialogs or driving the WebView. onViewCreated wires every collector and
 * listener to the view lifecycle before it dispatches EnteredScreen with the payload read from the
 * arguments.
 */
package com.valdevio.dallalia.feature.hospital.detail

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.hospital.databinding.FragmentHospitalDetailBinding
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionDateResult
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionDialog
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import dagger.hilt.android.AndroidEntryPoint
import com.valdevio.dallalia.R
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.hospital.detail.HospitalCompatInterface
import app.hospital.injection.BaseHospitalDetailFragment
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge
import javax.inject.Inject
import kakao.share.ShareSender
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.map.navigation.FindRoadIntentFactory
import app.reception.ui.ButtonState2
import app.elvivio.ServiceWantDialog
import app.share.ShareItem
import ui.snackbar.BuiltSnackbar
import app.timer.TimerController
import app.ui.showToast
import app.click.DebouncedClickListener
import app.click.dpToPx
import app.bottomsheet.MembershipBottomSheet

/**
 * Must be created through newInstance, because onViewCreated requires the payload argument and
 * throws when it is absent. The base class gets its WebView, WebViewClient and JS bridge through
 * the overridden factory methods below.
 */
@AndroidEntryPoint
internal class HospitalDetailFragment :
    BaseHospitalDetailFragment<FragmentHospitalDetailBinding>(FragmentHospitalDetailBinding::inflate) {

    /**
     * Passed as the first argument of the reception and reservation intents; the same literal is
     * repeated inline as the entryPath of the waiting status sheet.
     */
    private val hospitalTitle = "병원상세"

    /**
     * Every page load in the WebView, including navigation inside its history, dispatches
     * Dismissed as soon as the page starts loading.
     */
    override fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            detailViewModel.dispatch(HospitalDetailAction.Dismissed)
        }
    }

    /**
     * Scoped to the fragment rather than the view, so it survives view recreation, and the
     * view-bound collectors subscribe to it again on each new view.
     */
    private val detailViewModel: HospitalDetailViewModel by viewModels()

    /**
     * Its tickFlow is forwarded as TimeTick actions from bindClickListeners. startTicking is
     * called only for a StartTimer effect, and stop runs in onDestroyView.
     */
    @Inject
    lateinit var hospitalOpenRunTimer: TimerController

    /**
     * Builds the intents for the reception, reservation, SolriVia and home screens and registers
     * listeners for activity-level results; the fragment only forwards those results to the view
     * model.
     */
    @Inject
    lateinit var hospitalCompatInterface: HospitalCompatInterface

    @Inject
    lateinit var mapNavigation: FindRoadIntentFactory

    /**
     * Used only for the ShareKakaoTalk effect, where the value returned by uploadImage is started
     * as an intent.
     */
    @Inject
    lateinit var kakaoShareManager: ShareSender

    /**
     * Read from the binding on each access, so the base class always gets the WebView of the
     * current view.
     */
    @get:JvmName("webViewInstance")
    val webView: WebView get() = binding.webView

    /**
     * Base class hook; it reads the same binding-backed WebView, so it is only valid while the
     * binding is.
     */
    override fun getWebView(): WebView = webView

    /**
     * Each web callback is mapped to exactly one view model action, and none of them touches a
     * view directly, so any visible reaction arrives later through eventFlow.
     */
    override fun createJsInterface(): WebViewJsBridge = HospitalDetailJsBridge(
        getBridgeListener(),
        object : HospitalDetailJsBridge.HospitalDetailWebListener {
            override fun callPhone(tel: String) {
                detailViewModel.dispatch(HospitalDetailAction.HospitalDetailEffect.CallPhone(tel))
            }

            override fun shareKakao(url: String) {
                detailViewModel.dispatch(HospitalDetailAction.HospitalDetailEffect.ShareKakao(url))
            }

            override fun openMap() {
                detailViewModel.dispatch(HospitalDetailAction.HospitalDetailEffect.OpenMap)
            }

            // The hospital data arrives as a raw string and is passed on unparsed.
            override fun setHospitalData2(hospital: String) {
                detailViewModel.dispatch(HospitalDetailAction.HospitalDetailEffect.SetHospitalData(hospital))
            }

            override fun requestLogin() {
                detailViewModel.dispatch(HospitalDetailAction.ClickRequestLogin)
            }

            override fun setVisibilityBottomButton(visible: Boolean) {
                detailViewModel.dispatch(HospitalDetailAction.HospitalDetailEffect.SetVisibilityBottomButton(visible))
            }

            override fun copyToClipboard(url: String) {
                detailViewModel.dispatch(HospitalDetailAction.HospitalDetailEffect.CopyLink(url))
            }
        },
    )

    /**
     * Enabled from construction, so while it is registered it takes every back press. The
     * dispatched action only carries WebView.canGoBack(); the WebView moves back only when a
     * NavigateBack effect arrives.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            detailViewModel.dispatch(HospitalDetailAction.OnBackPressed(webView.canGoBack()))
        }
    }

    /**
     * Every view listener is wrapped in DebouncedClickListener with the value 500. The reception
     * buttons read the current button type when clicked instead of capturing it at binding time.
     */
    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener(
            DebouncedClickListener(500) {
                detailViewModel.dispatch(HospitalDetailAction.Initialized)
            },
        )
        binding.frameFavorite.setOnClickListener(
            DebouncedClickListener(500) {
                detailViewModel.dispatch(HospitalDetailAction.ClickCall)
            },
        )
        binding.layoutWaitingStatus.setOnClickListener(
            DebouncedClickListener(500) {
                detailViewModel.dispatch(HospitalDetailAction.ClickMap)
            },
        )
        binding.btnLeft.setOnClickListener(
            DebouncedClickListener(500) {
                // The plain and SolriVia left buttons dispatch the same leftButton value, so
                // whichever one applyLeftButton makes visible behaves the same.
                detailViewModel.dispatch(HospitalDetailAction.ClickReceptionButton(detailViewModel.state.value.buttonType.leftButton))
            },
        )
        binding.btnLeftSolriVia.setOnClickListener(
            DebouncedClickListener(500) {
                detailViewModel.dispatch(HospitalDetailAction.ClickReceptionButton(detailViewModel.state.value.buttonType.leftButton))
            },
        )
        binding.btnRight.setOnClickListener(
            DebouncedClickListener(500) {
                // state.value is read at click time, so the action carries whatever rightButton
                // state is current, even if the collector has not yet redrawn the button.
                detailViewModel.dispatch(HospitalDetailAction.ClickReceptionButton(detailViewModel.state.value.buttonType.rightButton))
            },
        )
        binding.btnLarge.setOnClickListener(
            DebouncedClickListener(500) {
                // As with the left pair, both large variants dispatch oneButton.
                detailViewModel.dispatch(HospitalDetailAction.ClickReceptionButton(detailViewModel.state.value.buttonType.oneButton))
            },
        )
        binding.btnLargeSolriVia.setOnClickListener(
            DebouncedClickListener(500) {
                detailViewModel.dispatch(HospitalDetailAction.ClickReceptionButton(detailViewModel.state.value.buttonType.oneButton))
            },
        )
        // flowWithLifecycle cancels this collector when the view drops below STARTED and restarts
        // it on return, and launchIn ties it to the view lifecycle scope.
        hospitalOpenRunTimer.tickFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                detailViewModel.dispatch(HospitalDetailAction.TimeTick(it))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each collector maps one field and applies distinctUntilChanged, so a state emission touches
     * only the views whose field changed. All of them pause below STARTED and end with the view
     * lifecycle scope.
     */
    private fun observeViewModel() {
        detailViewModel.state
            .map { it.titleDim }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { reachedThreshold ->
                binding.headerDim.visibility =
                    if (reachedThreshold) View.VISIBLE else View.GONE
                // #99000000 is black with 0x99 alpha and #00000000 is fully transparent, so the
                // status bar darkens and clears together with headerDim.
                requireActivity().window.statusBarColor =
                    if (reachedThreshold) Color.parseColor("#99000000") else Color.parseColor("#00000000")
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.displayTitle }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { hospitalName ->
                binding.tvHospitalName.text = hospitalName
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.isFavorite }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { isFavorite ->
                binding.ivFavorite.isSelected = isFavorite
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.notUseDdocdocYetVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { visible ->
                binding.tvServiceWantDescription.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.waitingStatusButtonVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { visible ->
                binding.layoutWaitingStatus.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.bottomButtonVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { visible ->
                binding.layoutBottomButton.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.notUseDdocdocYetVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { visible ->
                binding.tvServiceWantDescription.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // ButtonState2 values are compared with equals, so each button is redrawn only when its
        // state value changes.
        detailViewModel.state
            .map { it.buttonType.leftButton }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { buttonState ->
                applyLeftButton(buttonState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.buttonType.rightButton }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                applyRightButton(state)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        detailViewModel.state
            .map { it.buttonType.oneButton }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { buttonState ->
                applyLargeButton(buttonState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Effects are not filtered for duplicates; every SideEffect received while this collector
        // is active runs handleEffect once.
        detailViewModel.eventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                handleEffect(effect)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Visibility is chosen by subtype. HealthCheckState shows the SolriVia variant,
     * LabeledButtonState shows the plain button, and any other state hides both. Title and enabled
     * are still written to btnLeft while it is hidden, and isSelected mirrors enabled.
     */
    private fun applyLeftButton(buttonState: ButtonState2) {
        binding.btnLeftSolriVia.visibility =
            if (buttonState is ButtonState2.HealthCheckState) View.VISIBLE else View.GONE
        binding.btnLeft.visibility =
            if (buttonState is ButtonState2.LabeledButtonState) View.VISIBLE else View.GONE
        binding.btnLeft.text = buttonState.title
        binding.btnLeft.isEnabled = buttonState.enabled
        binding.btnLeft.isSelected = buttonState.enabled
    }

    /**
     * Unlike the left and large slots, the right slot has no SolriVia variant, and the button
     * shows for every state except EmptyState.
     */
    private fun applyRightButton(buttonState: ButtonState2) {
        binding.btnRight.visibility =
            if (buttonState !is ButtonState2.EmptyState) View.VISIBLE else View.GONE
        binding.btnRight.text = buttonState.title
        binding.btnRight.isEnabled = buttonState.enabled
        binding.btnRight.isSelected = buttonState.enabled
    }

    /**
     * Same subtype rules as applyLeftButton, applied to the large single-button slot.
     */
    private fun applyLargeButton(buttonState: ButtonState2) {
        binding.btnLargeSolriVia.visibility =
            if (buttonState is ButtonState2.HealthCheckState) View.VISIBLE else View.GONE
        binding.btnLarge.visibility =
            if (buttonState is ButtonState2.LabeledButtonState) View.VISIBLE else View.GONE
        binding.btnLarge.text = buttonState.title
        binding.btnLarge.isEnabled = buttonState.enabled
        binding.btnLarge.isSelected = buttonState.enabled
    }

    /**
     * Runs from the eventFlow collector in viewLifecycleOwner.lifecycleScope, so each branch runs
     * on the main thread while the view exists and may call requireContext and binding.
     */
    private suspend fun handleEffect(effect: HospitalDetailEvent.SideEffect) {
        when (effect) {
            HospitalDetailEvent.SideEffect.FinishScreen -> {
                // Ends the whole host activity, not just this fragment.
                requireActivity().finish()
            }

            is HospitalDetailEvent.SideEffect.CopyLink -> {
                // The safe call skips the copy without any message when no ClipboardManager is
                // available.
                requireContext().getSystemService<ClipboardManager>()?.setPrimaryClip(
                    ClipData.newPlainText("HOSPITAL_DETAIL", effect.url),
                )
            }

            is HospitalDetailEvent.SideEffect.NaviToFindLoad -> {
                val context = requireContext()
                // An effect whose latlng has latitude 37.5 and longitude 127.0 becomes
                // FindRoadPayload(lat = 37.5, lng = 127.0, type = Hospital), titled with
                // effect.title.
                val intent = mapNavigation.createFindRoadIntent(
                    context,
                    FindRoadPayload(
                        title = effect.title,
                        lat = effect.latlng.latitude,
                        lng = effect.latlng.longitude,
                        type = FindRoadType.Hospital,
                    ),
                )
                startActivity(intent)
            }

            is HospitalDetailEvent.SideEffect.NaviToSolriVia -> {
                val context = requireContext()
                val intent = hospitalCompatInterface.createSolriViaIntent(
                    context,
                    effect.id,
                    effect.title,
                    effect.userSSN,
                )
                startActivity(intent)
            }

            is HospitalDetailEvent.SideEffect.NaviToPhoneDial -> {
                val phoneNumber = effect.tel
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The number is inserted into the tel: URI as it is.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                startActivity(intent)
            }

            HospitalDetailEvent.SideEffect.ShowLogin -> {
                showLoginDialog()
            }

            is HospitalDetailEvent.SideEffect.NaviToReceipt -> {
                val context = requireContext()
                val intent = hospitalCompatInterface.createReceptionIntent(
                    context,
                    hospitalTitle,
                    effect.id,
                    effect.title,
                )
                startActivity(intent)
            }

            is HospitalDetailEvent.SideEffect.NaviToReservation -> {
                val context = requireContext()
                val intent = hospitalCompatInterface.createReservationIntent(
                    context,
                    hospitalTitle,
                    effect.id,
                    effect.title,
                )
                startActivity(intent)
            }

            is HospitalDetailEvent.SideEffect.ShareKakaoTalk -> {
                // Any Throwable from building the share, reading the message or starting the
                // activity ends in a snackbar instead of a crash.
                try {
                    val intent = kakaoShareManager.uploadImage(
                        ShareItem.ShareHospital(drawableRes = R.drawable.img_share_hospital),
                        ShareSender.Content2.Feed(
                            title = effect.title,
                            description = effect.introduction.orEmpty(),
                            link = effect.url,
                        ),
                        ShareSender.Template.Default,
                    )
                    // A non-empty message extra is shown as a toast, and the intent is still
                    // started afterwards.
                    val message = intent.getStringExtra("message")
                    if (!message.isNullOrEmpty()) {
                        val context = requireContext()
                        context.showToast(
                            message = message,
                        )
                    }

                    startActivity(intent)
                } catch (e: Throwable) {
                    // A fixed fallback message is used when the exception has none.
                    BuiltSnackbar.Builder(binding.root)
                        .setMessage(e.message ?: "일시적인 오류가 발생했습니다.")
                        .setAnchorView(binding.barrierSnackbar)
                        .setBottomMargin(SNACKBAR_MARGIN.dpToPx())
                        .show()
                }
            }

            // Retry only shows the progress dialog on the child fragment manager; the Refresh
            // effect is what dismisses it.
            HospitalDetailEvent.SideEffect.Retry -> {
                val fragmentManager = childFragmentManager
                fragmentManager.showProgressDialog()
            }

            HospitalDetailEvent.SideEffect.CloseScreen -> {
                hospitalCompatInterface.closeScreen(childFragmentManager)
            }

            is HospitalDetailEvent.SideEffect.ShowSelectReceptionDateDialog -> {
                // The tag is the same string as the result key that registerChildResultListeners
                // listens on for onReceptionDateResult.
                val dialog = SelectReceptionDialog.newInstance(effect.payload)
                dialog.show(childFragmentManager, "SelectReceptionDateDialog")
            }

            is HospitalDetailEvent.SideEffect.ShowServiceWantDialog -> {
                val dialog = ServiceWantDialog.newInstance(effect.payload)
                dialog.show(childFragmentManager, "ServiceWantDialog")
            }

            is HospitalDetailEvent.SideEffect.ShowSnackBar -> {
                BuiltSnackbar.Builder(binding.root)
                    .setMessage(effect.message)
                    .setAnchorView(binding.barrierSnackbar)
                    .setBottomMargin(SNACKBAR_MARGIN.dpToPx())
                    .show()
            }

            is HospitalDetailEvent.SideEffect.ShowWaitingStatusDialog -> {
                // The tag matches the key that onMembershipTypeResult listens on.
                val dialog = MembershipBottomSheet.newInstance(
                    hospitalId = effect.hospitalId,
                    entryPath = "병원상세",
                )
                dialog.show(childFragmentManager, "TreatmentsWaitingStatusDialog")
            }

            is HospitalDetailEvent.SideEffect.StartTimer -> {
                hospitalOpenRunTimer.startTicking(effect.second)
            }

            HospitalDetailEvent.SideEffect.NavigateBack -> {
                // Steps back one entry in the WebView history, which pairs with the canGoBack
                // value sent by backPressedCallback.
                webView.goBack()
            }

            is HospitalDetailEvent.SideEffect.LoadPage -> {
                webView.loadUrl(effect.url)
            }

            HospitalDetailEvent.SideEffect.Refresh -> {
                childFragmentManager.dismissProgressDialog()
            }

            HospitalDetailEvent.SideEffect.OpenMap -> {
                // Runs the script held by the base class's viewModel in the current page, with no
                // result callback.
                webView.evaluateJavascript(viewModel.script, null)
            }

            HospitalDetailEvent.SideEffect.OpenHome -> {
                val context = requireContext()
                startActivity(hospitalCompatInterface.createHomeIntent(context))
            }

            is HospitalDetailEvent.SideEffect.SetActivityResult -> {
                // Only records the result. The activity keeps running until something finishes it,
                // and a later SetActivityResult replaces this one.
                val activity = requireActivity()
                val intent = Intent()
                intent.putExtra("hospitalId", effect.hospitalId)
                intent.putExtra("HOSPITAL_FAVORITE", effect.isFavorite)
                activity.setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    /**
     * Added without a LifecycleOwner, so removal relies solely on backPressedCallback.remove() in
     * onDestroyView.
     */
    fun registerBackPressedCallback() {
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(backPressedCallback)
    }

    /**
     * Bound to viewLifecycleOwner, so the listeners are cleared with the view and registered again
     * in each onViewCreated.
     */
    private fun registerChildResultListeners() {
        childFragmentManager.setFragmentResultListener(
            "TreatmentsWaitingStatusDialog",
            viewLifecycleOwner,
            ::onMembershipTypeResult,
        )
        childFragmentManager.setFragmentResultListener(
            "ServiceWantDialog",
            viewLifecycleOwner,
            ::onServiceWantDialogResult,
        )
        childFragmentManager.setFragmentResultListener(
            "SelectReceptionDateDialog",
            viewLifecycleOwner,
            ::onReceptionDateResult,
        )

        // Registered on the activity's supportFragmentManager rather than childFragmentManager, so
        // only results set on that manager reach these listeners. They are forwarded as Retry and
        // Loaded.
        val fragmentManager = requireActivity().supportFragmentManager

        hospitalCompatInterface.registerResultListeners(
            supportFragmentManager = fragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            registerPhoneFlow = {
                detailViewModel.dispatch(HospitalDetailAction.Retry)
            },
            finishFlow = {
                detailViewModel.dispatch(HospitalDetailAction.Loaded)
            },
        )
    }

    /**
     * Uses the typed getSerializable on Android 13 (TIRAMISU) and later and a safe cast before
     * that. If the key is missing or holds another type, the result is dropped without dispatching
     * anything.
     */
    private fun onMembershipTypeResult(requestKey: String, bundle: Bundle) {
        val membershipUserType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("MEMBERSHIP_USER_TYPE", MembershipUserType::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("MEMBERSHIP_USER_TYPE") as? MembershipUserType
        }
            ?: return
        detailViewModel.dispatch(
            HospitalDetailAction.ReturnFromTreatmentsWaitingStatusDialog(
                membershipUserType = membershipUserType,
            ),
        )
    }

    /**
     * Any result from this dialog counts as confirmation; the bundle is ignored.
     */
    private fun onServiceWantDialogResult(requestKey: String, bundle: Bundle) {
        detailViewModel.dispatch(HospitalDetailAction.Confirmed)
    }

    /**
     * Today dispatches Refreshed. OtherDay replays a click on TimeReservationState, so it takes
     * the same path as a reservation button tap. A missing or unrecognized RESULT does nothing.
     */
    private fun onReceptionDateResult(requestKey: String, bundle: Bundle) {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("RESULT", SelectReceptionDateResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<SelectReceptionDateResult>("RESULT")
        }
        when (result) {
            is SelectReceptionDateResult.Today -> {
                detailViewModel.dispatch(HospitalDetailAction.Refreshed)
            }

            is SelectReceptionDateResult.OtherDay -> {
                detailViewModel.dispatch(
                    HospitalDetailAction.ClickReceptionButton(ButtonState2.LabeledButtonState.TimeReservationState),
                )
            }

            else -> {
            }
        }
    }

    /**
     * The timer and the back callback are view-scoped, so a recreated view starts with a stopped
     * timer and registers its own single callback again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hospitalOpenRunTimer.stop()
        backPressedCallback.remove()
    }

    /**
     * Dispatched on every resume, including the first one right after EnteredScreen, so the view
     * model also hears about returns from any screen launched here.
     */
    override fun onResume() {
        super.onResume()
        detailViewModel.dispatch(HospitalDetailAction.Resumed)
    }

    /**
     * All wiring runs before EnteredScreen is dispatched. The collectors launched here only begin
     * collecting once the view reaches STARTED.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeViewModel()
        registerChildResultListeners()
        registerBackPressedCallback()

        // The payload is mandatory: the !! throws when the fragment was not built through
        // newInstance or the argument is missing.
        val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                ARG_PAYLOAD,
                HospitalDetailPayload::class.java,
            )!!
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<HospitalDetailPayload>(ARG_PAYLOAD)!!
        }

        detailViewModel.dispatch(
            HospitalDetailAction.EnteredScreen(payload),
        )
    }

    companion object {
        /**
         * Stores the payload under ARG_PAYLOAD, the key onViewCreated reads back with
         * getParcelable.
         */
        fun newInstance(payload: HospitalDetailPayload): HospitalDetailFragment {
            return HospitalDetailFragment().apply {
                arguments = bundleOf(
                    ARG_PAYLOAD to payload,
                )
            }
        }

        private const val ARG_PAYLOAD = "PAYLOAD"

        /**
         * In dp, converted with dpToPx at each snackbar so both snackbars sit at the same margin
         * above barrierSnackbar.
         */
        private const val SNACKBAR_MARGIN = 8
    }
}
