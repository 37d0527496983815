/*
 * Shows the membership management screen for the free-service case. It renders the family's
 * avatar, name and visible groups from the view model's state, and turns one-off effects into
 * dialogs, navigation, loading toggles or closing the screen. State and effects come from a view
 * model shared with the host activity and are collected on the view's lifecycle. Button taps go
 * back to the view model as actions, except the header, which opens an in-app web page for the
 * membership FAQ. An OK activity result with request code 4008 reloads the membership, and the new
 * state flows back through the same observer.
 */
package com.valdevio.dallalia.ui.view.membership.management

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.ui.view.membership.MembershipSharedQuestionBottomSheet
import app.global.AppGlobals
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentDallaLiaWizardBinding
import app.core.EventHub
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.membership2.MembershipAction
import app.membership2.MembershipEffect
import app.membership2.MembershipManageState
import app.navigation2.Navigator
import app.di.StringResources
import app.membership.signup2.MembershipManageViewModel
import app.impl.UrlBuilder
import app.web.navigation.InternalWebNavigator
import app.ui3.SingleClickListener
import resource.R

@AndroidEntryPoint
class MembershipFreeServiceManagementFragment :
    MembershipBaseActivityResultFragment<FragmentDallaLiaWizardBinding, MembershipManageViewModel>() {

    /**
     * Scoped to the host activity, so any fragment of that activity using activityViewModels gets
     * this same instance and sees the same state and effects.
     */
    override val viewModel: MembershipManageViewModel by activityViewModels()

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding is assigned here, before onViewCreated reads it in bindClickListeners and
        // observeViewModel.
        binding = FragmentDallaLiaWizardBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindClickListeners()
        observeViewModel(viewModel)
    }

    /**
     * Posts the finished event before close(), in the same order as the Done effect, so EventHub
     * listeners hear of it while this screen is still open.
     */
    override fun onCloseRequested() {
        EventHub.post(EventHub.Event.MembershipCheckerFinished)

        close()
    }

    override fun handleActivityResult(activityResultEvent: ActivityResultEvent) {
        // Any non-OK result, including a cancel, is ignored whatever its request code.
        if(activityResultEvent.resultCode != Activity.RESULT_OK) {
            return
        }

        // Only request code 4008 triggers a reload; other OK results are dropped. The reload emits
        // new state that the state observer renders.
        if(activityResultEvent.requestCode == 4008) {
            viewModel.loadMembership()
        }
    }

    fun observeViewModel(viewModel: MembershipManageViewModel) {
        // Collects only while the view is at least STARTED and restarts when it returns, so the
        // current state is rendered again after the screen comes back. Emissions equal to the
        // default state are skipped, so a not-yet-loaded state never overwrites the views.
        viewModel.getState().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .filter { it != MembershipManageState.default() }
            .onEach { state ->
                val requestManager = Glide.with(requireContext())

                // Falls back to the default drawable when the family has no image URL
                requestManager
                    .load(state.family.imageUrl.ifEmpty { R.drawable.default_profile })
                    .circleCrop()
                    .into(binding.avatarImage)

                binding.titleText2.text = state.family.name

                // The representative icon shows only when isMaster is true.
                binding.ivFreeServiceFamilyRepresent.isVisible = state.family.isMaster

                // groupParent and groupNonePartner are mutually exclusive on isBlank. A blank
                // family shows only groupNonePartner, and any other family shows only groupParent.
                binding.groupParent.isVisible = !state.family.isBlank

                binding.groupNonePartner.isVisible = state.family.isBlank

            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are collected down to CREATED. Unlike state, they are still handled while the
        // view is stopped but not yet destroyed.
        viewModel.getEffects()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach { effect ->
            when (effect) {
                is MembershipEffect.ShowNotFoundMembershipPopup -> {
                    // A non-cancelable dialog showing the effect's reason. It has no positive
                    // listener, so confirming only dismisses it.
                    viewModel
                        .showSimpleMessageDialog(
                            message = effect.reason,
                            positive = "확인",
                            cancelable = false
                        )
                }

                MembershipEffect.Complete -> {

                    // Confirming this non-cancelable dialog reloads the membership, which
                    // refreshes the views through the state observer.
                    val listener = View.OnClickListener {
                        viewModel.loadMembership()
                    }

                    viewModel
                        .showSimpleMessageDialog(
                            message = "결제가 완료되었습니다.",
                            positive = "확인",
                            positiveListener = listener,
                            cancelable = false
                        )
                }

                MembershipEffect.Done -> {
                    EventHub.post(EventHub.Event.MembershipCheckerFinished)
                    close()
                }

                MembershipEffect.Back -> {
                    goBack()
                }

                is MembershipEffect.Refresh -> {
                    // The Refresh payload is not read. It only opens the MY_PAGE deep link.
                    Navigator.openDeepLink(requireContext(), DeepLinkType.MY_PAGE.getDdocdocUri())
                }

                MembershipEffect.Start -> {
                    MembershipSharedQuestionBottomSheet
                        .create()
                        .show(
                            parentFragmentManager,
                            "MembershipSharedQuestionBottomSheet"
                        )
                }

                // Finalize and Reset pair up to show and hide loading through the view model.
                MembershipEffect.Finalize -> {
                    viewModel.showLoading()
                }

                MembershipEffect.Reset -> {
                    viewModel.hideLoading()
                }

                else -> Unit

            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun FragmentDallaLiaWizardBinding.bindClickListeners() {
        buttonFreeServiceNoneFamily.setOnClickListener(
            SingleClickListener(500) {
                // Both family buttons send the same NavigateUp action. What follows is decided by
                // the view model and comes back through the effects observed above.
                viewModel.onAction(MembershipAction.Effect.NavigateUp)
            }
        )

        buttonFreeServiceFamily.setOnClickListener(
            SingleClickListener(500) {
                viewModel.onAction(MembershipAction.Effect.NavigateUp)
            }
        )

        headerLayout.root.setOnClickListener(
            SingleClickListener(500) {
                // If remotePref or its FAQ URL is null, an empty string is passed to UrlBuilder.
                val internalPayload = InternalWebPayload(
                    title = getString(StringResources.membershipFaqTitle),
                    url = UrlBuilder.buildUrlWithCommonParams(url = AppGlobals.remotePref?.membershipFAQURL ?: ""),
                    type = WebType.MEMBERSHIP_QUESTION()
                )

                // coreWebNavigation is injected by Hilt when the fragment attaches, so it is set
                // before any view click can reach this line.
                startActivity(coreWebNavigation.createIntent(requireContext(), internalPayload))
            }
        )
    }
}
