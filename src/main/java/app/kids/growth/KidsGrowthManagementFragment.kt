/*
 * Hosts a two-tab pager, with a profile header for the selected kid, and forwards every user and
 * lifecycle signal as a RegisterEvent to the fragment-scoped registrationViewModel. It renders
 * that view model's uiState field by field and reacts to each one-shot ViewAction from its actions
 * flow. Two activity-scoped view models supply the register-button and empty-layout visibility for
 * tab 0 and tab 1. Those flags are copied into registrationViewModel whenever they change or the
 * page changes, so registrationViewModel can decide which register controls this fragment shows.
 * Dialog results return through childFragmentManager result listeners.
 */
package app.kids.growth

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.agreement.AgreementDialog
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.dialog2.showTitleDescriptionDialog
import app.growth2.GrowthResultViewModel
import app.growth2.GrowthViewModel
import app.click.DebouncedClickListener
import app.prefs.RemoteConfigHolder
import app.ui.setHtmlText
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.valdevio.dallalia.R
import growth.KidsGrowthIntentFactory
import growth.databinding.FragmentKidsGrowthManagementBinding
import growth.viewmodel.BaseBindingFragment
import app.kids.growth.GrowthViewModel as KidsGrowthManagementViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar

class KidsGrowthManagementFragment :
    BaseBindingFragment<FragmentKidsGrowthManagementBinding>(
        FragmentKidsGrowthManagementBinding::inflate
    ) {

    @Inject
    lateinit var growthNavigation: KidsGrowthIntentFactory

    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    /**
     * Scoped to this fragment, unlike the two view models below, which live at activity scope and
     * are shared with any fragment of the same activity.
     */
    private val registrationViewModel: KidsGrowthManagementViewModel by viewModels()
    private val kidsViewModel: GrowthResultViewModel by activityViewModels()
    private val growthViewModel: GrowthViewModel by activityViewModels()

    /**
     * Kept as a field so the same instance registered in setupViews can be unregistered in
     * onDestroyView.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Reads the current value snapshots rather than collecting, so the event carries the
            // flags as they stand at the moment the page changes; observeUiVisibility covers later
            // changes on an unchanged page.
            val isHeightFloatingButtonVisible =
                kidsViewModel.state.value.isRegisterFloatingButtonVisible
            val isHeightEmptyButtonVisible = kidsViewModel.state.value.isEmptyLayoutVisible

            val isWeightFloatingButtonVisible =
                growthViewModel.state.value.isRegisterFloatingButtonVisible
            val isWeightEmptyButtonVisible = growthViewModel.state.value.isEmptyLayoutVisible

            registrationViewModel.onAction(
                RegisterEvent.SelectTab(
                    selectedTabPosition = position,
                    heightRegisterButtonVisible = isHeightFloatingButtonVisible,
                    weightRegisterButtonVisible = isWeightFloatingButtonVisible,
                    heightEmptyRegisterButtonVisible = isHeightEmptyButtonVisible,
                    weightEmptyRegisterButtonVisible = isWeightEmptyButtonVisible
                )
            )
        }
    }

    private fun setupViews() = with(binding) {
        // When the remote config response or its kidsGrowth part is null, the button text is set
        // to null and shows empty.
        btnEmptyRegister.text = remoteConfigUseCase.response?.kidsGrowth?.registerButtonTitle
        // Each listener ignores repeat taps inside the 500 ms window given to
        // DebouncedClickListener, so one tap sends one event.
        nameClickArea.setOnClickListener(DebouncedClickListener(500) {
            registrationViewModel.onAction(RegisterEvent.OnBack)
        })

        layoutRegisterGrowth.setOnClickListener(DebouncedClickListener(500) {
            registrationViewModel.onAction(RegisterEvent.OnCreate)
        })


        btnEmptyRegister.setOnClickListener(DebouncedClickListener(500) {
            registrationViewModel.onAction(RegisterEvent.ClickEmptyRegisterGrowth)
        })

        pager.adapter = RegisterPagerAdapter(this@KidsGrowthManagementFragment)
        // Swiping is disabled, so the page changes only through tab taps or setCurrentItem calls.
        pager.isUserInputEnabled = false
        pager.offscreenPageLimit = 2
        // Registered before the initial setCurrentItem below, so a starting tab other than 0
        // reaches onPageSelected and is reported as SelectTab.
        pager.registerOnPageChangeCallback(pageChangeCallback)
        // The arguments are autoRefresh = true and smoothScroll = false, so tab taps jump straight
        // to the page; position 0 is labelled 키 and every other position 몸무게.
        TabLayoutMediator(tab, pager, true, false) { tab, position ->
            tab.text = if (position == 0) {
                "키"
            } else {
                "몸무게"
            }
            // Clearing the tooltip stops a long press on a tab from showing its label as a popup.
            TooltipCompat.setTooltipText(tab.view, null)
        }.attach()
        // Falls back to tab 0 when the argument is absent, for example when the fragment is built
        // without newInstance.
        pager.setCurrentItem(requireArguments().getInt("TAB_POSITION", 0))
    }

    /**
     * Each uiState property is mapped and deduplicated on its own, so a change to one field
     * redraws only its view. flowWithLifecycle stops collection below STARTED and restarts it
     * later. On each restart distinctUntilChanged begins fresh, so the current value is applied
     * again.
     */
    private fun observeKidState() {
        with(binding) {
            registrationViewModel.uiState.map { it.name }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { name ->
                    tvKidName.text = name
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            registrationViewModel.uiState.map { it.birthdate }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { birthdate ->
                    tvBirthday.text = birthdate
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            registrationViewModel.uiState.map { it.age }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { age ->
                    when (age) {
                        is KidsGrowthManagementState.Age.Infant -> {
                            tvDday.setHtmlText(
                                getString(
                                    R.string.INFANT_DDAY,
                                    age.dday
                                )
                            )
                        }

                        is KidsGrowthManagementState.Age.Kid -> {
                            tvDday.setHtmlText(getString(R.string.KID_AGE, age.age))
                        }

                        else -> {}
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            registrationViewModel.uiState.map { it.image }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { image ->
                    Glide.with(this@KidsGrowthManagementFragment)
                        .load(image.imageUrl)
                        .circleCrop()
                        .placeholder(image.defaultImage)
                        .into(ivProfile)
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            registrationViewModel.uiState.map { it.registerGrowthButtonVisible }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { registerGrowthVisible ->
                    layoutRegisterGrowth.visibility =
                        if (registerGrowthVisible) View.VISIBLE else View.GONE
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            registrationViewModel.uiState.map { it.emptyRegisterGrowthButtonVisible }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { emptyRegisterGrowthVisible ->
                    layoutEmptyRegister.visibility =
                        if (emptyRegisterGrowthVisible) View.VISIBLE else View.GONE
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Actions are handled as one-off commands; unlike the uiState mappings, they are not
            // deduplicated.
            registrationViewModel.actions.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { action ->
                    when (action) {
                        is RegisterAction.ViewAction.ShowSelectKidsDialog -> {
                            // Shown under the same tag that registerFragmentResultListeners uses
                            // as its result key, where a returned KID_ID is turned into
                            // ChangeKidId.
                            SelectKidDialog.newInstance(action.selectedKidId)
                                .show(childFragmentManager, "SelectKidDialog")
                        }

                        is RegisterAction.ViewAction.ChangeKid -> {
                            // Broadcasts the kid change app-wide through EventHub, not just to
                            // this screen.
                            EventHub.post(
                                EventHub.Event.ChangeKid(action.kidId)
                            )
                        }

                        is RegisterAction.ViewAction.NaviToRegisterGrowthInfo -> {
                            startActivity(
                                growthNavigation.getKidsGrowthIntentFor(
                                    requireContext(),
                                    action.userId,
                                    action.familyMemberId
                                )
                            )
                        }

                        // Closes the progress dialog opened by the NaviToHome branch.
                        RegisterAction.ViewAction.DismissDialog -> {
                            childFragmentManager.dismissProgressDialog()
                        }

                        RegisterAction.ViewAction.NaviBack -> {
                            // The request key must match the listener registered in
                            // registerFragmentResultListeners, which answers any result with
                            // RegisterEvent.Idle.
                            AgreementDialog.newInstance("AGREE_REQUEST_KEY_MANAGEMENT")
                                .show(childFragmentManager, "KidsGrowthAgreementDialog")
                        }

                        RegisterAction.ViewAction.NaviToHome -> {
                            childFragmentManager.showProgressDialog()
                        }

                        is RegisterAction.ViewAction.ShowSnackBar -> {
                            BuiltSnackbar.Builder(root).setMessage(action.message).show()
                        }

                        RegisterAction.ViewAction.NaviToKidList -> {
                            // The submit button only closes the dialog. The cancel button sends
                            // OnClickRegister back to the view model.
                            showTitleDescriptionDialog(
                                requireContext(),
                                title = "만 12세 미만만\n등록이 가능해요!",
                                description = "우리아이 키∙몸무게 관리는 만 12세 미만 아이 대상의 서비스로, 만 12세 이상인 경우 가족관리에만 등록됩니다.",
                                submitButtonText = "확인",
                                cancelButtonText = "다시 보지 않기",
                                cancelable = true,
                                onClickSubmitButton = {},
                                onClickCancelButton = {
                                    registrationViewModel.onAction(RegisterEvent.OnClickRegister)
                                }
                            )
                        }

                        is RegisterAction.ViewAction.ShowRegisterGrowthSuccessDialog -> {
                            // Closing this dialog with a result under its tag leads to
                            // BackFromRegisterSuccessDialog.
                            RegisterGrowthSuccessDialog.newInstance(
                                name = action.name,
                                birthdate = action.birthdate,
                                gender = action.gender,
                                height = action.height,
                                weight = action.weight,
                                measuredDate = action.measuredDate
                            )
                                .show(childFragmentManager, "RegisterGrowthSuccessDialog")
                        }

                        is RegisterAction.ViewAction.ChangeCurrentItem -> {
                            // Jumps without animation. If the position differs from the current
                            // page, onPageSelected fires and sends SelectTab with fresh visibility
                            // flags.
                            pager.setCurrentItem(action.position, false)
                        }
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Not gated by flowWithLifecycle, so Measurement events are forwarded until the view is
     * destroyed, even while the fragment is stopped. Every other EventHub event type is dropped by
     * the filter.
     */
    private fun observeSelectionEvents() {
        EventHub.state.filterIsInstance<EventHub.Event.Measurement>()
            .onEach { event ->
                registrationViewModel.onAction(RegisterEvent.GrowthRefresh(event))
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each flag is watched separately, with duplicates removed, and sent with the page current at
     * emission time. This keeps registrationViewModel in step when a tab's state changes without a
     * page switch. These collectors also run outside STARTED, until the view lifecycle scope ends.
     */
    fun observeUiVisibility() {
        kidsViewModel.state.map { it.isRegisterFloatingButtonVisible }.distinctUntilChanged()
            .onEach { isVisible ->
                registrationViewModel.onAction(
                    RegisterEvent.ChangedHeightRegisterButtonVisible(
                        selectedTabPosition = binding.pager.currentItem,
                        heightRegisterButtonVisible = isVisible
                    )
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Same pattern as above for the empty-layout flag of the view model shown on tab 0.
        kidsViewModel.state.map { it.isEmptyLayoutVisible }.distinctUntilChanged()
            .onEach { isVisible ->
                registrationViewModel.onAction(
                    RegisterEvent.ChangedHeightEmptyRegisterButtonVisible(
                        selectedTabPosition = binding.pager.currentItem,
                        heightEmptyRegisterButtonVisible = isVisible
                    )
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The two collectors below repeat the pattern for growthViewModel, whose flags
        // onPageSelected reports as the weight ones.
        growthViewModel.state.map { it.isRegisterFloatingButtonVisible }.distinctUntilChanged()
            .onEach { isVisible ->
                registrationViewModel.onAction(
                    RegisterEvent.ChangedWeightRegisterButtonVisible(
                        selectedTabPosition = binding.pager.currentItem,
                        weightRegisterButtonVisible = isVisible
                    )
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        growthViewModel.state.map { it.isEmptyLayoutVisible }.distinctUntilChanged()
            .onEach { isVisible ->
                registrationViewModel.onAction(
                    RegisterEvent.ChangedWeightEmptyRegisterButtonVisible(
                        selectedTabPosition = binding.pager.currentItem,
                        weightEmptyRegisterButtonVisible = isVisible
                    )
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Listeners are tied to viewLifecycleOwner, so they are removed with the view and registered
     * again for each new view.
     */
    private fun registerFragmentResultListeners() {
        childFragmentManager.setFragmentResultListener(
            "SelectKidDialog",
            viewLifecycleOwner
        ) { _, bundle ->
            registrationViewModel.onAction(
                RegisterEvent.ChangeKidId(
                    bundle.getString("KID_ID", "")
                )
            )
        }

        childFragmentManager.setFragmentResultListener(
            "AGREE_REQUEST_KEY_MANAGEMENT",
            viewLifecycleOwner
        ) { _, _ ->
            registrationViewModel.onAction(RegisterEvent.Idle)
        }

        childFragmentManager.setFragmentResultListener(
            "RegisterGrowthSuccessDialog",
            viewLifecycleOwner
        ) { _, _ ->
            registrationViewModel.onAction(RegisterEvent.BackFromRegisterSuccessDialog)
        }
    }

    /**
     * Runs before super.onDestroyView while binding.pager is still reachable. Because the callback
     * is a fragment field, skipping this would leave it attached to the old pager each time the
     * view is recreated.
     */
    override fun onDestroyView() {
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the activity started by
        // NaviToRegisterGrowthInfo.
        registrationViewModel.onAction(RegisterEvent.OnResume)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews must run first so the pager and listeners exist before any observer calls
        // setCurrentItem or reads pager.currentItem.
        setupViews()
        observeKidState()
        observeUiVisibility()
        registerFragmentResultListeners()
        observeSelectionEvents()

        // Sent last, after every collector and result listener is in place.
        registrationViewModel.onAction(RegisterEvent.OnStart)
    }

    companion object {
        /**
         * Stores tabPosition under the TAB_POSITION key that setupViews reads to choose the first
         * page.
         */
        fun newInstance(tabPosition: Int = 0): KidsGrowthManagementFragment {
            return KidsGrowthManagementFragment().apply {
                arguments = bundleOf("TAB_POSITION" to tabPosition)
            }
        }
    }
}
