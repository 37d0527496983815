/*
 * Hosts the membership management flow inside one container. onViewCreated starts observing the
 * shared view model and then asks it to load the membership. The first new state picks the child
 * screen placed in the container. Error-popup effects become a confirm dialog that leaves the
 * screen.
 */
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.membership2.MembershipEffect
import app.di.ResourceIds
import app.di.StringResources
import app.membership.signup2.MembershipManageViewModel
import kotlinx.coroutines.flow.drop

class MembershipManagementContainerFragment :
    Hilt_MembershipManagementContainerFragment<FragmentContainerBinding, MembershipManageViewModel>() {
    /**
     * Scoped to the host activity rather than this fragment, so the same instance and its state
     * outlive this fragment's view being rebuilt.
     */
    override val viewModel: MembershipManageViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBackPressedCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        setBinding(binding)
        // The binding is handed to the base class before its onCreateView runs, and the view that
        // call returns becomes this fragment's view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        observeViewState()

        viewModel.loadMembership()
    }

    private fun setupToolbar() {
        trackScreen("멤버십 관리")
        val title = getString(StringResources.membershipManagementTitle)

        setToolbarTitle(title)
    }


    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects from here on, before onViewCreated calls loadMembership, so drop(1) skips only the state held
            // before the load, however early its answer comes.
            launch {
                launch {
                    // Pick the management screen that fits the user's membership.
                    viewModel.getState().drop(1).collect { state ->
                        val fragment = when {
                            // Branch order sets precedence: any membership type other than NOTHING
                            // wins even for a senior or support user, and senior wins over
                            // support.
                            state.information.type != MembershipType.NOTHING -> {
                                MembershipManagementFragment()
                            }

                            state.isSenior -> {
                                MembershipSeniorManagementFragment()
                            }

                            state.isSupportUser -> {
                                MembershipFreeServiceManagementFragment()
                            }

                            else -> {
                                throw IllegalStateException("")
                            }
                        }

                        // Once a child with this tag is in the child fragment manager, later
                        // states place nothing; for example, a senior whose later state gains a
                        // membership type keeps the senior screen. Each state still builds a new
                        // fragment, which goes unused when the tag exists.
                        if (childFragmentManager.findFragmentByTag("MembershipManagementContainerFragment") == null) {
                            childFragmentManager.beginTransaction().replace(
                                binding.fragmentContainer.id, fragment, "MembershipManagementContainerFragment"
                            ).commit()
                        }
                    }
                }
            }
            // Runs in its own coroutine on the view lifecycle scope, beside the state collector
            // rather than under it; effects other than ShowErrorPopup are ignored.
            viewModel.getEffects().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).onEach { effect ->
                if (effect is MembershipEffect.ShowErrorPopup) {
                    // Confirming the dialog leaves through goBack.
                    showConfirmDialog(
                        effect.message,
                        "확인",
                        { goBack() }
                    )

                }

            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onBackPressed() {
        // A back press posts the finish event before going back, while the error dialog's confirm
        // path calls goBack without posting it.
        EventHub.post(EventHub.Event.MembershipCheckerFinished)
        goBack()
    }
}
