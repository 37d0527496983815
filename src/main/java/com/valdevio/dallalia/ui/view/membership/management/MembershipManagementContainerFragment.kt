package com.valdevio.dallalia.ui.view.membership.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import app.ui.binding3.FragmentContainerBinding
import app.core.EventHub
import extensions.launchWithViewLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.membership2.MembershipEffect
import app.di.ResourceIds
import app.di.StringResources
import app.membership.signup2.MembershipManageViewModel
import zr.s

class MembershipManagementContainerFragment :
    Hilt_MembershipManagementContainerFragment<FragmentContainerBinding, MembershipManageViewModel>() {
    /**
     * Scoped to the activity, so the state outlives this fragment's view.
     */
    override val viewModel: MembershipManageViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeLoginState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        setBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        observeViewState()

        // Runs after observeViewState so the loaded state reaches the collector above.
        viewModel.loadMembership()
    }

    private fun setupToolbar() {
        trackScreen("멤버십 관리")
        val title = getString(StringResources.membershipManagementTitle)

        setToolbarTitle(title)
    }


    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            launchWithViewLifecycle {
                launch {
                    // Pick the management screen that fits the user's membership.
                    viewModel.state.s(1).collect { state ->
                        val fragment = when {
                            // Order decides precedence: any membership type other than NOTHING
                            // wins over the senior flag, and senior wins over support user.
                            state.information.membershipType != MembershipType.NOTHING -> {
                                MembershipManagementFragment()
                            }

                            state.senior -> {
                                MembershipSeniorManagementFragment()
                            }

                            state.supportUser -> {
                                MembershipFreeServiceManagementFragment()
                            }

                            else -> {
                                // A state matching none of the three cases throws here instead of
                                // showing a screen.
                                throw IllegalStateException("")
                            }
                        }

                        // Only the first state adds a child. Later emissions, or a child restored
                        // under this tag after recreation, leave the shown screen unchanged.
                        if (childFragmentManager.findFragmentByTag("MembershipManagementContainerFragment") == null) {
                            childFragmentManager.beginTransaction().c(
                                ResourceIds.fragmentContainer, fragment, "MembershipManagementContainerFragment"
                            ).h()
                        }
                    }
                }
            }
            // Each effect is handled only while the view lifecycle is at least CREATED.
            viewModel.effects.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).onEach { effect ->
                if (effect is MembershipEffect.ShowErrorPopup) {
                    showMessageDialog(
                        effect.message,
                        "확인",
                        { goBack() },
                        modal = false
                    )

                }

            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onBackPressed() {
        // The event is posted before leaving, so it also fires when nothing remains to go back to.
        EventHub.post(EventHub.Event.MembershipCheckerFinished)
        goBack()
    }
}
