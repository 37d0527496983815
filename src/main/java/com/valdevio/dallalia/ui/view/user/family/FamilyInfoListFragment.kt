/*
 * Shows the user's family in two lists fed from the activity-scoped view model's state:
 * Family.Parent entries go to a paging adapter and all other entries to a plain list adapter.
 * Taps, toolbar buttons and the coach mark become FamilyAction values sent to viewModel.onAction,
 * and the view model answers on actionFlow with FamilySideEffect values that handleSideEffect
 * turns into dialogs, sheets, snackbars, navigation or an activity result. Dialogs and sheets
 * shown in childFragmentManager report back under fragment result keys, and the listeners
 * registered in onViewCreated map those keys to refetches or snackbars. onViewCreated also
 * requests the first fetch and may open a share-account screen from a DEEP_LINK Uri argument.
 */
package com.valdevio.dallalia.ui.view.user.family

import androidx.interpolator.view.animation.FastOutSlowInInterpolator as b
import app.family4.FamilyListAdapter
import app.family4.FamilyPagingAdapter
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui3.SingleClickListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.entity.family.action.FamilyAction
import com.valdevio.dallalia.domain.entity.family.action.RequestFetchType
import com.valdevio.dallalia.domain.entity.family.effect.FamilySideEffect
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.valdevio.dallalia.ui.dialog.FamilyDisconnectConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ListScreenBinding
import app.dialog.MessageDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.navigation2.Navigator
import scroll.scrollEvents
import ui.snackbar.BuiltSnackbar
import app.family.FamilyViewModel

@AndroidEntryPoint
class FamilyInfoListFragment : Hilt_FamilyInfoListFragment<ListScreenBinding, FamilyViewModel>() {

    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * Scoped to the host activity, so state and pending side effects outlive this fragment's view
     * and are shared with any fragment of the same activity that asks for this type.
     */
    override val viewModel: FamilyViewModel by activityViewModels()

    /**
     * Read from binding.imageView on each use, which exists only after onCreateView, so a view made
     * again (on a return from the back stack) gets its own image view's animator.
     */
    private val coachMarkAnimator
        get() = binding.imageView.animate().alpha(0f).setStartDelay(5000)
            .setDuration(1500).setInterpolator(b())
            .withStartAction {
                // Runs only when the fade actually begins, after the 5000 ms delay, not when
                // start() is called.
                viewModel.onAction(FamilyAction.StartCoachMarkAnimation)
            }
            .withEndAction {
                // ViewPropertyAnimator runs an end action only when the animation ends normally,
                // so a cancelled fade never reaches here; the scroll handler in setupViews sends
                // this action itself.
                viewModel.onAction(FamilyAction.EndCoachMarkAnimation)
            }

    private fun showFamilyDetail(family: Family) {
        viewModel.onAction(FamilyAction.ShowDetail(family))
    }

    private fun onAddChildClicked() {
        viewModel.onAction(FamilyAction.Add.ClickChild)
    }

    private fun onMemberClicked(member: Family) {
        // Only Parent entries with a non-empty member id open the detail; taps on anything else
        // are ignored.
        if (member !is Family.Parent) return
        if (member.member.id.isNotEmpty()) {
            viewModel.onAction(FamilyAction.ShowDetail(member))
        }
    }

    private fun onShareAccountAdd() {
        viewModel.onAction(FamilyAction.Add.ClickShareAccount)
    }

    private fun onShareAccountDelete() {
        viewModel.onAction(FamilyAction.Delete.ShareAccount)
    }

    /**
     * Built with the fragment rather than its view, so the same adapter instances are attached
     * again to each new list in setupViews.
     */
    private val familyAdapter = FamilyPagingAdapter(::onMemberClicked, ::onShareAccountDelete, ::onShareAccountAdd)
    private val childAdapter = FamilyListAdapter(::showFamilyDetail, ::onAddChildClicked)

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Both the shared-account side effect and the deep links launch
     * through it.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleConnectResult(it)
    }

    private fun handleConnectResult(result: ActivityResult) {
        // A cancelled or failed screen changes nothing; only RESULT_OK asks for the
        // ConnectComplete fetch.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.requestFetch(RequestFetchType.ConnectComplete)
        }
    }

    private fun onFamilyDetailResult(requestKey: String, bundle: Bundle) {
        // A missing or empty "message" shows nothing, and this result never triggers a refetch.
        val isRequestedRefresh = bundle.getString("message").orEmpty()
        if (isRequestedRefresh.isNotEmpty()) {
            BuiltSnackbar.Builder(binding.root).setMessage(isRequestedRefresh).show()
        }
    }

    private fun onConnectCompleteResult(requestKey: String, bundle: Bundle) {
        viewModel.loadWaitingShareAccount()
        // The host activity's caller receives RESULT_OK whenever the activity finishes.
        requireActivity().setResult(Activity.RESULT_OK)
    }

    private fun onDeleteConfirmResult(requestKey: String, bundle: Bundle) {
        @Suppress("DEPRECATION")
        val result = bundle.getParcelable<Parcelable>("RESULT") as? CommonDialogResult
        if (result == CommonDialogResult.PositiveResult) {
            viewModel.onAction(FamilyAction.ClickDeleteConfirmButton)
        }
    }

    private fun onBottomSheetResult(requestKey: String, bundle: Bundle) {
        // The snackbar and the refetch are independent: a sheet can send a message without a
        // delete, or a delete without a message.
        val isUserDeleted = bundle.getBoolean("IS_USER_DELETE", false)
        val message = bundle.getString("message").orEmpty()
        if (message.isNotEmpty()) {
            BuiltSnackbar.Builder(binding.root).setMessage(message).show()
        }
        if (isUserDeleted) {
            viewModel.requestFetch()
        }
    }


    private fun onFamilyDeleted(requestKey: String, bundle: Bundle) {
        // The bundle is ignored; any result under "family_delete_result" shows this fixed message
        // and reloads.
        BuiltSnackbar.Builder(binding.root).setMessage("가족의 정보가 삭제되었습니다.").show()
        viewModel.requestFetch()
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onRightButtonClicked() {
        // Started without a result callback, so returning from that screen triggers no refetch
        // here.
        startActivity(userNavigation.createInputSerialNumberIntent())
    }

    private fun setupViews(binding: ListScreenBinding) {
            binding.primaryList.adapter = familyAdapter
            // With no item animator, submitList updates replace rows without change animations.
            binding.primaryList.itemAnimator = null

            binding.secondaryList.adapter = childAdapter
            binding.secondaryList.itemAnimator = null


            // Scrolling while the coach mark is shown fades the bubble out right away
            binding.scrollView.scrollEvents()
                .filter {
                // Reads the current state synchronously; scroll events while the mark is hidden
                // are dropped.
                viewModel.stateFlow.value.coachMarkVisible
            }.onEach {
                // View.animate() returns the same ViewPropertyAnimator that coachMarkAnimator
                // returns. The 5000 ms start delay is cleared before cancelling, or this 300 ms fade
                // would also wait five seconds before it begins.
                coachMarkAnimator.setStartDelay(0L).cancel()
                // A new 300 ms fade with its own end action, because the cancelled animator's end
                // action does not run.
                binding.imageView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(b())
                    .withEndAction {
                        viewModel.onAction(FamilyAction.EndCoachMarkAnimation)
                    }.start()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.toolbar.apply {
            title = "가족관리"
            setToolBarLine(0)
            setBackBtnClickListener { onBackClicked() }
            setRight1Btn(R.drawable.ic_right_button) {
                onRightButtonClicked()
            }
        }

        // Taps on the coach mark image only report ClickCoachMark; what follows is decided by the
        // view model's side effects.
        binding.imageView.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(FamilyAction.ClickCoachMark)
        })
    }

    private fun observeState() {
        // An empty family list is filtered out, so the adapters keep whatever they last showed.
        // flowWithLifecycle collects only while the view is at least STARTED and restarts from the
        // current state each time it returns there.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map {
                it.family
            }
            .filter { it.isEmpty().not() }
            .onEach {
                // partition keeps order: [Parent A, X, Parent C] gives members [A, C] and children
                // [X].
                val (members, children) = it.partition { it is Family.Parent }
                familyAdapter.submitList(members)
                childAdapter.submitList(children)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // distinctUntilChanged sets visibility only when the flag flips, while each restart still
        // applies the current value once.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map {
                it.coachMarkVisible
            }
            .distinctUntilChanged()
            .onEach { isCoachMarkVisible ->
                binding.imageView.isVisible = isCoachMarkVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Side effects are handled only while the view is at least STARTED, since each one may
        // show UI.
        viewModel.actionFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                handleSideEffect(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleSideEffect(effect: FamilySideEffect) {
        when (effect) {
            is FamilySideEffect.NaviToDetail -> {
                // Null address parts become empty strings before they go into the edit payload.
                val payload = effect.family.member
                val address = FamilyManagementEditPayload.Address(
                    base = payload.address.base ?: "",
                    detail = payload.address.detail ?: "",
                    zipCode = payload.address.zipCode ?: "",
                    bCode = payload.address.bCode ?: ""
                )
                val args = FamilyManagementEditPayload(
                    payload.id,
                    payload.name,
                    payload.url,
                    payload.isUser,
                    payload.birthDate,
                    effect.family.gender,
                    address,
                    payload.national,
                    payload.encryptQRUser,
                    payload.familyType
                )
                // The same string is the result key registerSheetListeners listens on for this
                // sheet's outcome.
                userNavigation.createFamilyManagementFragment(args)
                    .show(childFragmentManager, "FamilyInfoBottomSheetFragment")
            }

            is FamilySideEffect.Delete.ShowDeleteChildDialog -> {
                // "No" does nothing; "Yes" asks the view model to delete the child with the id
                // carried by the effect.
                MessageDialog(
                    requireContext(),
                    getString(R.string.delete_child_title),
                    getString(R.string.delete_child_message),
                    "아니요",
                    {},
                    "예",
                    {
                        viewModel.onAction(FamilyAction.Delete.OverAgeChild(effect.id))
                    }
                ).show()
            }

            is FamilySideEffect.Add.Child -> {
                // Opened without a result callback; a refresh afterwards depends on the fragment
                // result listeners or the view model.
                Navigator(requireContext()).familyMemberNavigator.openFamilyAdd()
            }

            is FamilySideEffect.Add.NaviSharedAccount -> {
                activityLauncher.launch(
                    userNavigation.createAddShareAccountDescriptionIntent()
                )
            }
            is FamilySideEffect.ShowSnackBar -> {
                BuiltSnackbar.Builder(binding.root)
                    .setMessage(effect.message)
                    .show()
            }
            FamilySideEffect.ShowConnectionCompleteDialog -> {
                userNavigation.createNameFragment(
                    UserManager.user?.family?.partner?.name ?: ""
                ).show(childFragmentManager, "peristalsis_confirm")
            }
            FamilySideEffect.ShowDisconnectConfirmDialog -> {
                FamilyDisconnectConfirmDialog.newInstance()
                    .show(childFragmentManager, "FamilyDisconnectConfirmDialog")
            }
            is FamilySideEffect.ShowDisconnectFailDialog -> {
                // A single acknowledgement button with no action.
                MessageDialog(
                    requireContext(),
                    getString(R.string.disconnect_fail_title),
                    effect.message,
                    getString(R.string.confirm),
                    null
                ).show()
            }
            is FamilySideEffect.SendToConnectResult -> {
                // Only sets the host activity's result; the activity is not finished here.
                requireActivity().setResult(effect.resultCode)
            }

            FamilySideEffect.ShowCoachMark -> {
                // Starts the delayed fade, which a scroll can cut short through the handler in
                // setupViews.
                coachMarkAnimator.start()
            }

            // Requires no UI response.
            FamilySideEffect.None -> Unit
        }
    }

    private fun registerSheetListeners() {
        // Each listener is bound to viewLifecycleOwner, so it is removed with the view and
        // registered again in the next onViewCreated; a result posted while the view is stopped is
        // delivered once it is STARTED.
        childFragmentManager.setFragmentResultListener(
            "FamilyInfoBottomSheetFragment",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onBottomSheetResult(requestKey, bundle)
        }

        // Any child posting under "result" causes a reload; the bundle is not read.
        childFragmentManager.setFragmentResultListener(
            "result",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onRefreshResult(requestKey, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            "family_delete_result",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onFamilyDeleted(requestKey, bundle)
        }
    }

    private fun onRefreshResult(requestKey: String, bundle: Bundle) {
        viewModel.requestFetch()
    }

    private fun registerConnectResultListener() {
        childFragmentManager.setFragmentResultListener(
            "peristalsis_confirm", viewLifecycleOwner
        ) { requestKey, result ->
            onConnectCompleteResult(requestKey, result)
        }
    }

    private fun registerDisconnectListener() {
        childFragmentManager.setFragmentResultListener(
            "FamilyDisconnectConfirmDialog",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onDeleteConfirmResult(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before super.onCreateView is called, and the view returned is whatever that
        // call gives back.
        binding = ListScreenBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setScreenName("가족관리")
        // executePendingBindings applies the presenter binding now instead of on the next frame.
        withBinding {
            it.setPresenter(viewModel)
            it.executePendingBindings()
        }
        // Views, collectors and result listeners are all set up before the first fetch is
        // requested.
        setupViews(binding)
        observeState()
        registerSheetListeners()
        registerConnectResultListener()
        registerDisconnectListener()

        registerDetailPayloadListener()
        viewModel.requestFetch(RequestFetchType.Init)

        val args = requireArguments()
        // API 33 and later use the typed getParcelable; older versions the deprecated one.
        // requireArguments throws if the fragment has no arguments at all.
        val deepLink = (if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("DEEP_LINK", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Uri>("DEEP_LINK")
        }) ?: Uri.EMPTY
        // A missing DEEP_LINK becomes Uri.EMPTY, whose host is null, so no branch runs.
        when (deepLink.host) {
            DeepLinkType.FAMILY_SHARE.host, DeepLinkType.FAMILY_SHARE_CREATE_CODE.host -> {
                activityLauncher.launch(
                    userNavigation.createAddShareAccountDescriptionIntent()
                )
            }
            DeepLinkType.FAMILY_SHARE_ENTER_CODE.host -> {
                // The full deep-link Uri is handed on so that screen can read it.
                activityLauncher.launch(
                    userNavigation.createAddShareAccountIntent(deepLink)
                )
            }
        }
    }

    private fun registerDetailPayloadListener() {
        childFragmentManager.setFragmentResultListener(
            "family_detail_payload_result",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onFamilyDetailResult(requestKey, bundle)
        }
    }

    override fun onSecondEvent(activityResultEvent: ActivityResultEvent) {
        // Events that did not finish with RESULT_OK are ignored; of the rest, only request code
        // 3344 causes a reload.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) {
            return
        }

        when (activityResultEvent.requestCode) {
            3344 -> {
                viewModel.requestFetch()
            }
        }
    }

    companion object
}
