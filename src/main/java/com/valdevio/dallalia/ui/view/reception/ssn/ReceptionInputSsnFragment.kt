/*
 * Collects social security numbers for a list of users passed in the fragment arguments, handing
 * those users to the view model once the view is ready. The fragment then reacts to the view
 * model's single effect stream: it opens a secure entry dialog for one user, shows a greeting
 * dialog or a snackbar, or returns the users without an SSN to the calling activity and closes.
 * What the user types comes back through a fragment result listener and is sent to the view model
 * for validation. Setup order matters: the binding is inflated in onCreateView, and listeners are
 * attached before the initial action is sent.
 */
package com.valdevio.dallalia.ui.view.reception.ssn

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.ui.dialog.FenneViaDialog
import com.valdevio.dallalia.domain.handler.reception.ssn.ReceptionInputSsnEffect
import reception.ssn.ReceptionInputSsnItem
import reception.ssn.ReceptionInputSsnState
import app.ui.binding3.DotListBinding
import decoration.ItemSpacingDecoration
import app.dialog.MessageDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import lifecycleutil.launchWithLifecycle as launchOnLifecycle
import app.di.StringResources
import ui.snackbar.BuiltSnackbar
import app.click.dp
import app.inspection2.ReceptionInputSsnViewModel

class ReceptionInputSsnFragment : Hilt_ReceptionInputSsnFragment<DotListBinding, ReceptionInputSsnViewModel>() {

    companion object {
        /**
         * Used both as the tag when showing the entry dialog and as the fragment result key
         * listened to in onViewCreated. Both go through parentFragmentManager, so a result posted
         * under this key by the dialog reaches handleSecurityResult.
         */
        private const val TAG = "FenneViaDialog"
    }

    @Inject lateinit var receptionAnalyticsManager: ReceptionTracker
    @Inject lateinit var analyticsManager: AnalyticsManager

    override val viewModel: ReceptionInputSsnViewModel by viewModels()

    /**
     * Read once, on first access in onViewCreated. The cast does not check element types, and a
     * missing entry makes the cast fail.
     */
    private val selectedUsers: List<WrappingUser> by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getSerializable("selectedUserList") as List<WrappingUser>
    }

    /**
     * Passed to the layout as the item callback. A click on any row sends that row's state to the
     * view model.
     */
    private val bindingInitializer: (ReceptionInputSsnState.InputSsnUserData) -> Unit = { itemSsnState ->
        viewModel.onAction(ReceptionInputSsnItem.OnClickUserSsnItem(itemSsnState))
    }

    private fun bindBinding(binding: DotListBinding) {
        binding.setViewModel(viewModel)
        binding.setItemCallback(bindingInitializer)
    }

    /**
     * The entity id falls back to an empty string when absent. The SSN is sent as a char array
     * rather than a String.
     */
    private fun handleSecurityResult(bundle: Bundle) {
        val securityData = bundle.getCharArray("SECURITY_DATA")
        val frontNumber = bundle.getString("FRONT_NUMBER")
        val entityId = bundle.getString("id", "")

        // The flag is computed from the front number alone and passed along with the combined SSN.
        val needNotValidationDate = BirthDate(frontNumber).isNeedNotValidationDate
        // The front number and the secured rear part are sent together as one SSN
        val ssn = frontNumber + securityData?.let { String(it) }

        viewModel.onAction(ReceptionInputSsnItem.ValidateSsnItem(
            entityId,
            ssn.toCharArray(),
            needNotValidationDate
        ))
    }

    private fun setupRecyclerView() = with(binding) {
        // Removing the animator makes list updates redraw without item animations.
        itemList.itemAnimator = null
        itemList.addItemDecoration(ItemSpacingDecoration(32.dp))
    }

    private fun setupClickListeners() = with(binding) {
        // The back icon sends the same action as the system back press in onBackPressed, so the
        // view model decides what both do.
        firstIcon.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(ReceptionInputSsnItem.OnBackPressed)
        })

        firstLabel.setOnClickListener(SingleClickListener(500) {
            // The select event is logged before the confirm action, with the button's current text
            // as the object name.
            receptionAnalyticsManager.sendSelectEvent(
                category = "주민등록번호 입력",
                objectType = ReceptionTracker.TrackingObject.CTA,
                viewType = ReceptionTracker.ViewType.Button(),
                objectName = firstLabel.text.toString(),
                label = ""
            )
            viewModel.onAction(ReceptionInputSsnItem.OnConfirmClicked)
        })

        // 단일 effect collector
        viewLifecycleOwner.launchOnLifecycle {
            // Started from setupClickListeners, so collection runs within the view lifecycle and
            // is tied to viewLifecycleOwner.
            launch {
                viewModel.effects.collect { effect ->
                    handleEffect(effect)
                }
            }
        }
    }

    private fun handleEffect(effect: ReceptionInputSsnEffect) {
        when (effect) {
            is ReceptionInputSsnEffect.ShowSsnInput -> {
                val securityType = FenneViaType.SSN
                // The user's birth date is passed in its unformatted form, together with the
                // user's id.
                FenneViaDialog.newInstance(
                    PasswordAddType.HOSPITAL_RECEIPTION,
                    securityType,
                    BirthDate(effect.user.user.birthDate).unFormalValue,
                    effect.user.user.id
                ).show(parentFragmentManager, TAG)
            }
            is ReceptionInputSsnEffect.ShowGreeting -> {
                // Not cancelable, so the dialog can only be left through its buttons. Confirm
                // closes this fragment through onDialogDismiss.
                MessageDialog(
                    requireContext(),
                    null,
                    getString(StringResources.dialogMessage, effect.greeting),
                    getString(StringResources.dialogConfirm),
                    View.OnClickListener(::onDialogDismiss),
                    getString(StringResources.dialogCancel),
                    cancelable = false
                ).show()
            }
            is ReceptionInputSsnEffect.ShowSsnMessage -> {
                // Anchored to the confirm label so the message does not cover it.
                BuiltSnackbar.Builder(binding.root)
                    .setAnchorView(binding.firstLabel)
                    .setMessage(effect.message)
                    .show()
            }
            is ReceptionInputSsnEffect.ShowNoSsnUsers -> {

                val resultIntent = Intent().apply {
                    putExtra("selectedUserList", ArrayList(effect.noSsnUserList))
                    // Maps each user id to its decrypted SSN. If two users share an id, associate
                    // keeps the last one.
                    putExtra("selectedUserMap", HashMap(effect.noSsnUserList.associate { it.id to it.decryptedSSN }))
                }
                // The result is set on the host activity before close, so the caller receives both
                // extras with RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                close()
            }
            ReceptionInputSsnEffect.None -> {}
        }
    }

    /**
     * The view parameter is unused. It exists only to match the OnClickListener signature for the
     * method reference.
     */
    private fun onDialogDismiss(view: View) {
        close()
    }

    override fun onBackPressed() {
        viewModel.onAction(ReceptionInputSsnItem.OnBackPressed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so back presses are routed for the
        // fragment's whole life.
        initBackPressedCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before delegating to the base class, which returns the view.
        binding = DotListBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            bindBinding(it)
        }
        setupRecyclerView()
        setupClickListeners()
        // Results from the SSN entry dialog arrive here.
        setFragmentResultListener(TAG) { _, bundle ->
            handleSecurityResult(bundle)
        }

        // Sent only after the effect collector and the result listener are in place.
        viewModel.onAction(ReceptionInputSsnItem.OnViewCreated(selectedUsers))

        // Logs the screen view with the referrer screen and the current user id.
        analyticsManager.logEvent(
            "view",
            mapOf(
                AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME.title to "주민등록번호 입력",
                AnalyticsEvent.AnalyticsParamKey.REF_SCREEN_NAME.title to analyticsManager.getReferrerScreenName(),
                AnalyticsEvent.AnalyticsParamKey.USER_ID.title to UserManager.getUserId(),
            )
        )

        analyticsManager.logPage(AnalyticsManager.PageView.of("주민등록번호 입력"))
    }

    override fun withBinding(body: (DotListBinding) -> Unit) {
        // Runs the body immediately with the current binding.
        body(binding)
    }
}
