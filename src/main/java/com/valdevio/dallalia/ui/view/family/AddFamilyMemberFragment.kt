/*
 * Runs the screen for adding family members: an editable list of member forms, two consent check
 * boxes, an add button and a done button. Row edits flow through FamilyFormController and
 * FamilyAdapter, while list changes and button state come back from FamilyFormViewModel as flows
 * that this fragment turns into adapter notifications. On a valid submit, FamilyMemberViewModel
 * registers the members, the returned records are paired with their form rows, and QrCodeViewModel
 * is asked for QR codes. Its events set the activity result and leave the screen in a way chosen
 * by the view-type argument.
 */
package com.valdevio.dallalia.ui.view.family

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.entity.family.FamilyForm
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireSurveyType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.FoldableListBinding
import app.dialog.MessageDialog
import app.click.DensityUtils
import app.core.EventHub
import app.family3.FamilyAdapter
import app.family3.FamilyFormController
import app.familymember.FamilyFormViewModel
import app.familymember.FamilyFormViewModel.FamilyFormAction
import app.familymember.FamilyFormViewModel.FamilyFormState as FamilyFormUiState
import app.familymember.FamilyMemberViewModel
import app.global.AppGlobals
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import qr.QrCodeViewModel
import res.R
import app.analytics2.EventTracker
import ui.showToast

@AndroidEntryPoint
class AddFamilyMemberFragment : Hilt_AddFamilyMemberFragment<FoldableListBinding, FamilyMemberViewModel>() {

    override val viewModel: FamilyMemberViewModel by viewModels()
    private val formViewModel: FamilyFormViewModel by viewModels()
    private val qrViewModel by viewModels<QrCodeViewModel>()

    /**
     * Read once from the fragment arguments. The value "addFamilyViewTypeWithToolBar" selects the
     * toolbar layout in setUpViews, and "addFamilyViewTypeWithOutToolBar" selects the survey path
     * in proceedToNext and onLoginStateChanged. Any other value, null included, gets the
     * no-toolbar layout but plain goBack navigation.
     */
    private val viewType: String? by lazy {
        requireArguments().getString("addFamilyViewType")
    }

    /**
     * Holds the row bodies, the focused position and per-row validation shared with the adapter;
     * every change in overall validity is forwarded to the view model so the button state can be
     * recomputed.
     */
    private val selectionState = FamilyFormController(object : FamilyFormController.ValidityListener {
        override fun onValidityChanged(valid: Boolean) {
            formViewModel.dispatch(FamilyFormAction.ValidateData(valid))
        }
    })

    var sessionId: String? = null

    @Inject
    lateinit var dfineryManager: EventTracker

    /**
     * Created with the fragment rather than the view, so the same adapter and its state survive
     * view recreation; onDestroyView resets it and detaches it from the list.
     */
    private val familyFormAdapter = FamilyAdapter(
        object : FamilyAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // The chosen index is stored as the row's NationalInfo, and the row is updated in
                // the adapter currently attached to the list.
                showSimpleListDialog(
                    listOf("내국인", "외국인"),
                    { _, index ->
                        val adapter = requireBinding().filterList.adapter as FamilyAdapter
                        val current = adapter.getItem(position)
                        adapter.updateItem(position, current.copy(nationalInfo = FamilyForm.Body.NationalInfo(index)))
                    },
                    null,
                    null
                )
            }

            override fun onItemDelete(position: Int) {
                // Deletion goes through the view model with the current bodies; the resulting
                // RemoveFamilyState is what actually updates the adapter.
                formViewModel.removeFamilyMember(selectionState.bodies, position)
            }

            override fun onAddRequested() {
                updateSsnVisibility()
            }
        },
        object : FamilyAdapter.InvalidateListener {
            override fun invalidateView(targetView: View) {
                handleTargetClick(targetView)
            }
        },
        selectionState,
        {},
        {}
    )

    /**
     * Runs once per fragment instance, so the login-state subscription is not repeated when the
     * view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeLoginState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the returned view is left to the base class.
        binding = FoldableListBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Clears the adapter's per-view state before the list drops its reference to the adapter.
        familyFormAdapter.reset()
        // The subscription made in observeFocusTarget is disposed with the view lifecycle, so the
        // subject stays usable for the next view.

        requireBinding().filterList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpViews attaches the adapter before the flows start, so list updates from the view
        // model always reach an attached adapter.
        initScreenTracking()
        setUpViews()
        observeFocusTarget()
        observeViewModelFlows()
    }

    private fun initScreenTracking() {
        sessionId = AppGlobals.locale
        trackScreen("가족 추가")
    }

    private fun observeViewModelFlows() {
        // All collectors run in the view lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // 버튼 상태 관찰
            launch {
                formViewModel.buttonState.collect { state ->
                    val isEnabled = if (state is UiState.Success) {
                        val btn = state.data
                        btn.isFormValid &&
                                btn.isReceiptAgree &&
                                (btn.qrAgree || btn.ssnAfterRegister)
                    } else {
                        false
                    }
                    // Selected state, not enabled state, marks the button as ready, so a tap still
                    // reaches the click listener, which then reports what is missing.
                    requireBinding().applyButton.isSelected = isEnabled
                }
            }

            launch {
                formViewModel.familyList.collect { formListUiState ->
                    if (formListUiState is UiState.Success) {
                        val bodies = formListUiState.data.list
                        val state = formListUiState.data.state

                        // Bodies are replaced before notifying, so the adapter's size and bindings
                        // below read the new list.
                        selectionState.setBodies(bodies)

                        when (state) {
                            is FamilyFormUiState.RemoveFamilyState -> {
                                // The removed row is announced, then rows from the removed
                                // position onward rebind with shifted positions.
                                familyFormAdapter.notifyItemRemoved(state.removePosition)
                                // Uses the new size, so with 4 rows and removal at position 1 the
                                // list now has 3 rows and rows 1 and 2 are rebound (3 - 1 = 2).
                                familyFormAdapter.notifyItemRangeChanged(
                                    state.removePosition,
                                    selectionState.bodies.size - state.removePosition
                                )
                                // Validity is rechecked for all rows, since the removed row may
                                // have been the invalid one.
                                selectionState.validateAll()
                            }
                            is FamilyFormUiState.AddFamilyState -> {
                                familyFormAdapter.reset()
                                val validatePosition = state.validatePosition
                                // Focus is moved to the row the view model flagged; -1 means no
                                // row, and the loop below is skipped.
                                selectionState.focusedPosition = validatePosition
                                if (validatePosition >= 0) {
                                    for (i in 0..validatePosition) {
                                        // Copies what is typed in rows 0 through validatePosition
                                        // back into the bodies before those rows are rebound.
                                        selectionState.syncBodyFromView(i)
                                    }
                                }
                                // With insertPosition 3, rows 0 to 2 are rebound and then row 3 is
                                // announced as new.
                                familyFormAdapter.notifyItemRangeChanged(0, state.insertPosition)
                                familyFormAdapter.notifyItemInserted(state.insertPosition)
                            }
                            is FamilyFormUiState.FamilyFormListState, is FamilyFormUiState.ButtonUiState -> Unit
                        }

                        // Run after every successful list update, whatever the change was, so the
                        // QR consent box follows the current rows.
                        updateSsnVisibility()
                    }
                }
            }

            launch {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is UiState.Loading -> showProgress()
                        is UiState.Success -> {
                            hideProgress()
                            // Each item is cast to a registration response; the list order is
                            // taken to follow the order of the request rows.
                            val responses = (state.data as NonPagingResultEntity<*>).items.map { it as FamilyMemberEntity.Response }

                            // List<>를 index가 있는 Map<>으로 변환
                            val indexedBodies = selectionState.bodies.mapIndexedNotNull { index, body ->
                                if (!body.isBackNumberAfterRegister) index to body else null
                            }.toMap() // Map<Int, FamilyForm.Body>

                            // A response is kept only when its name matches and its birth date, in
                            // unformatted form, equals the row's front number; any other response
                            // becomes null and is dropped.
                            val matchedList: List<Pair<FamilyForm.Body, FamilyMemberEntity.Response>?> = responses.mapIndexed { index, response ->
                                // index를 키로 사용하여 Map에서 바로 조회 (O(1))
                                val body = indexedBodies[index]

                                if (body != null &&
                                    response.name == body.name &&
                                    BirthDate(response.birthDate).unFormalValue == body.ssnFrontNumber) {
                                    body to response
                                } else {
                                    null
                                }
                            }

                            showQrCodes(matchedList.filterNotNull())
                        }
                        is UiState.Error -> {
                            hideProgress()
                            viewModel.showError(state.error)
                        }
                        UiState.Empty -> Unit
                    }
                }
            }

            launch {
                qrViewModel.eventFlow.collect { event ->
                    when (event) {
                        is QrCodeViewModel.UiEvent.QrGenerated -> {
                            // QrGenerated comes when making the QR failed: the dialog says so and
                            // waits for the user to confirm before setting the result. A logged QR
                            // proceeds at once.
                            showConfirmDialog(
                                getString(R.string.qr_generate_confirm_title),
                                getString(R.string.confirm),
                                {
                                    // Result, completion event and navigation run only after the
                                    // user confirms the dialog.
                                    requireActivity().setResult(Activity.RESULT_OK)
                                    dfineryManager.logEvent(EventTracker.EventName.FAMILY_COMPLETE.eventName)
                                    proceedToNext()
                                }
                            )
                        }
                        is QrCodeViewModel.UiEvent.QrLogged -> {
                            // Any row marked for later entry posts a hub event before the screen
                            // closes.
                            if (selectionState.bodies.filter { it.isBackNumberAfterRegister }.isNotEmpty()) {
                                EventHub.post(EventHub.Event.SsnAfterRegisterAdded)
                            }
                            requireActivity().setResult(Activity.RESULT_OK)
                            dfineryManager.logEvent(EventTracker.EventName.FAMILY_COMPLETE.eventName)
                            proceedToNext()
                        }
                    }
                }
            }

            launch {
                viewModel.events.collect {
                    // Each event from the member view model shows the same alert; the event value
                    // itself is not used.
                    MessageDialog(
                        requireContext(),
                        null,
                        getString(R.string.add_family_alert_message),
                        getString(R.string.confirm),
                        null
                    ).show()
                }
            }
        }
    }

    /**
     * Builds one QR request per matched pair, with the member id and a password of the front
     * number's characters followed by the back number.
     */
    private fun showQrCodes(requiredCreateQrFamilyList: List<Pair<FamilyForm.Body, FamilyMemberEntity.Response>?>) {
        val qrRequests = requiredCreateQrFamilyList.map { pair ->
            val body = pair?.first
            val response = pair?.second
            val password = if (body != null) {
                // A row without a back number gets an empty password rather than the front number
                // alone.
                body.ssnBackNumber?.let { body.ssnFrontNumber.toCharArray() + it } ?: arrayOf<Char>().toCharArray()
            } else {
                arrayOf<Char>().toCharArray()
            }
            GenerateQR.Request(response?.id ?: "", password)
        }

        qrViewModel.generateQrCodes(qrRequests)
    }


    /**
     * The two layouts differ in subtitle text, top margin (32 vs 16 dp) and whether the header
     * skip text is shown.
     */
    private fun setUpViews() {
        // 타이틀 및 스킵 버튼 설정
        if (viewType == "addFamilyViewTypeWithToolBar") {
            requireBinding().subtitleText.text = getString(R.string.add_family_subtitle_toolbar)
            requireBinding().valueText.visibility = View.GONE
            setToolbarTitle(getString(R.string.add_family_toolbar_title))
            setToolbarLineHidden()
            requireBinding().subtitleText.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = DensityUtils.dp(32) }
        } else {
            requireBinding().subtitleText.text = getString(R.string.add_family_subtitle_no_toolbar)
            requireBinding().valueText.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    Analytics.logParams(
                        "click", arrayListOf(
                            FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, "가족 추가"),
                            FirebaseEventParams(FirebaseEventProperty.OBJECT_SECTION, "header"),
                            FirebaseEventParams(FirebaseEventProperty.OBJECT_TYPE, "button"),
                            FirebaseEventParams(FirebaseEventProperty.OBJECT_NAME, "건너뛰기")
                        )
                    )
                    // Skipping uses the same exit as a completed registration.
                    proceedToNext()
                }
            }
            requireBinding().subtitleText.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = DensityUtils.dp(16) }
        }

        // 리스트 어댑터 설정
        requireBinding().filterList.adapter = familyFormAdapter

        // 가족 추가 버튼 클릭 이벤트
        requireBinding().labelText.setOnClickListener(SingleClickListener(500) {
            // Sends the current bodies so the view model can append a row and report where it went
            // and which row to validate.
            formViewModel.addFamilyMember(selectionState.bodies)
        })

        // 완료 버튼 클릭 이벤트
        requireBinding().applyButton.setOnClickListener(SingleClickListener(500) {
            // The check-box value logged below is "on" when any row is marked for later entry.
            val bodies = selectionState.bodies

            val hasSsnAfterRegister = bodies.any { it.isBackNumberAfterRegister }
            val checkBoxValue = if (hasSsnAfterRegister) "on" else "off"

            Analytics.logParams(
                "click", arrayListOf(
                    FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, "가족 추가"),
                    FirebaseEventParams(FirebaseEventProperty.OBJECT_SECTION, "CTA"),
                    FirebaseEventParams(FirebaseEventProperty.OBJECT_TYPE, "button"),
                    FirebaseEventParams(FirebaseEventProperty.OBJECT_NAME, "완료"),
                    FirebaseEventParams(FirebaseEventProperty.CHECK_BOX, checkBoxValue)
                )
            )

            val familyMembers = selectionState.bodies
            // Selected means the form passed every check; registration is then requested from the
            // current bodies.
            if (it.isSelected) {
                viewModel.loadFamilyMembers(formViewModel.toRequestEntities(familyMembers))
            } else {
                // On a failed check, per-row state is reset, focus is cleared to -1 and every row
                // rebinds, which lets row errors show before the consent message.
                familyFormAdapter.reset()
                selectionState.focusedPosition = -1
                familyFormAdapter.notifyDataSetChanged()
                showSsnValidationError()
            }

        })

        // 체크박스 설정
        requireBinding().secondFilter.apply {
            setTitle(getString(R.string.receipt_agree_title))
            val dataList = resources.getStringArray(R.array.receipt_agree_descriptions).toList()
            setDotDescriptions(dataList)
            // Receipt consent is the check that every submit needs.
            setOnAfterRegisterCheckListener { isChecked ->
                formViewModel.dispatch(FamilyFormAction.ReceiptAgree(isChecked))
            }
        }
        requireBinding().firstFilter.apply {
            setTitle(getString(R.string.qr_agree_title))
            val dataList = resources.getStringArray(R.array.qr_agree_descriptions).toList()
            setDotDescriptions(dataList)
            // QR consent can be replaced by all rows being marked for later entry, in which case
            // updateSsnVisibility hides this box.
            setOnAfterRegisterCheckListener { isChecked ->
                formViewModel.dispatch(FamilyFormAction.QrAgree(isChecked))
            }
        }
    }

    /**
     * The no-toolbar path opens the post-sign-up survey list and closes the host activity from
     * that callback; any other view type just goes back.
     */
    private fun proceedToNext() {
        if (viewType == "addFamilyViewTypeWithOutToolBar") {
            Navigator(requireContext()).openSurveyList(QuestionnaireSurveyType.AFTER_SIGN_UP) {
                Navigator.closeActivity(hostContext)
            }
        } else {
            goBack()
        }
    }

    private fun observeFocusTarget() {
        // Focus is restored only once the adapter holds at least as many items as there are bodies
        // and no row is flagged, so a flagged row is not overridden; the post defers the request
        // until the view is laid out.
        val subscription = familyFormAdapter.itemsSubject.subscribe { currentList ->
            if (currentList.size >= selectionState.bodies.size && selectionState.focusedPosition == -1) {
                familyFormAdapter.pendingFocusView?.get()?.let { view ->
                    view.post { view.requestFocus() }
                }
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose()
        })
    }

    /**
     * Taking focus lets the scrolling list move to the view, and clearing it at once leaves
     * nothing focused.
     */
    private fun refocusView(targetView: View) {
        targetView.requestFocus()
        targetView.clearFocus()
    }

    private fun handleTargetClick(targetView: View) {
        // Only the guide and notice button and text ids react; other views are ignored.
        when (targetView.id) {
            R.id.family_guide_button, R.id.family_guide_text -> {
                showToast(requireContext(), getString(R.string.family_form_guide_message))
            }
            R.id.family_notice_button, R.id.family_notice_text -> {
                showToast(requireContext(), getString(R.string.family_form_notice_message))
            }
        }
    }

    private fun showSsnValidationError() {
        // Reads the latest button state directly instead of waiting for the flow, because it is
        // called from a click.
        val btn = formViewModel.buttonState.value
        if (btn is UiState.Success) {
            val isFormValid = btn.data.isFormValid
            val isSsnBackValid = btn.data.isReceiptAgree && btn.data.qrAgree
            // Receipt consent is pointed at first; the QR box is chosen only while it is visible
            // and unchecked, and otherwise no view is focused.
            val targetView: View? = if (!btn.data.isReceiptAgree) {
                requireBinding().secondFilter
            } else if (requireBinding().firstFilter.visibility == View.VISIBLE && !btn.data.qrAgree) {
                requireBinding().firstFilter
            } else null

            // The toast shows only when the rows are valid but a consent is missing; invalid rows
            // get no toast here.
            if (isFormValid && !isSsnBackValid) {
                targetView?.post { refocusView(targetView) }
                showToast(requireContext(), getString(R.string.agreement_required_message))
            }
        }
    }

    private fun updateSsnVisibility() {
        // all() is true for an empty list, so with no rows the QR consent box is hidden as well.
        val shouldShow = selectionState.bodies.all { it.isBackNumberAfterRegister }
        requireBinding().firstFilter.visibility = if (shouldShow) View.GONE else View.VISIBLE
        // The same flag feeds the button rule, where it stands in for QR consent.
        formViewModel.dispatch(FamilyFormAction.SsnAfterRegister(shouldShow))
    }

    override fun onLoginStateChanged() {
        // In the no-toolbar mode the host activity is closed, and goBack still runs after that.
        if (viewType == "addFamilyViewTypeWithOutToolBar") {
            Navigator.closeActivity(hostContext)
        }
        goBack()
    }
}
