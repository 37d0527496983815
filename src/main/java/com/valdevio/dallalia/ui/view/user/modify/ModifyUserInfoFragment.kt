/*
 * Drives the screen for editing the current user's information, with a view model shared at
 * activity scope. The fragment mostly observes one-shot event streams from the view model and
 * turns them into dialogs, navigation, social token requests, or calls back into the view model
 * such as save and withDraw. Withdrawal runs in steps: a click goes to the sign-in presenter, the
 * confirmation dialog is shown on childFragmentManager, and its answer returns as a fragment
 * result. The bottomSheetDialog field is shared state: showBottomSheetInput sets it,
 * setBottomSheetEnabled toggles it, and onDestroyView clears it.
 */
package com.valdevio.dallalia.ui.view.user.modify

import a7.FragmentModifyUserInfoBinding
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.presentation.common.entity.BottomSheetDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SimpleMessageDialogEntity
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.user.PasswordChangeType
import com.valdevio.dallalia.presentation.viewmodel.user.CurrentUserModifyViewModel
import com.valdevio.dallalia.ui.dialog.WithDrawDialog
import com.valdevio.dallalia.ui.dialog.WithDrawDialogResult
import fh.InputBottomSheetDialog
import mi.SignInCheckResultPresenter
import o8.AppNavigator
import qa.SocialLoginListener
import ta.Analytics
import v2.BaseViewModelFragment

class ModifyUserInfoFragment : BaseViewModelFragment<FragmentModifyUserInfoBinding, CurrentUserModifyViewModel>(), SocialLoginListener {

    var bottomSheetDialog: InputBottomSheetDialog? = null
    /**
     * Scoped to the hosting activity, so the same instance is shared with other fragments of that
     * activity and outlives this fragment's view.
     */
    override val viewModel by activityViewModels<CurrentUserModifyViewModel>()
    /**
     * Read once when the fragment is constructed; onResume and onPasswordChangeClick reuse this
     * value rather than calling getUser again.
     */
    private val user = UserManager.getUser()
    /**
     * Lazy so it is built on first access in onCreate, when requireBaseContext can supply a
     * context.
     */
    private val withDrawPresenter by lazy { SignInCheckResultPresenter(requireBaseContext()) }

    /**
     * Passes only the provider of the login type, plus the token, on to the view model.
     */
    override fun onSocialLogin(loginType: LoginType, token: String) {
        viewModel.loginSocial(loginType.provider, token)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.logEvent("profile_modify_back")
        hideKeyboard()
        navigateBack()
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        super.onActivityResult(activityResultEvent)
        viewModel.handleActivityResult(activityResultEvent)
    }

    fun withBinding(body: (FragmentModifyUserInfoBinding) -> Unit) {
        body(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setActionBarTitle("개인정보 수정")
        // Attaching here, before any view exists, lets onWithDrawClick call checkSignIn later.
        withDrawPresenter.attach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, and assigned before super.onCreateView
        // runs.
        binding = FragmentModifyUserInfoBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Dismisses the dialog and drops its reference with the view, so a recreated view never
        // toggles a dialog built for the old one.
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads data on every resume, including when returning from the password change screen.
        viewModel.refresh()
        binding.nameCheck = user?.getNameCheck() ?: false
        // With no user, the null login type differs from LOCAL, so socialLogin becomes true while
        // nameCheck falls back to false.
        binding.socialLogin = user?.getLoginType() != LoginType.LOCAL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("개인정보 수정")
        withBinding {
            it.viewModel = viewModel
            // Applies the viewModel binding at once instead of waiting for the next frame.
            it.executePendingBindings()
        }
        observeViewModel()
        // Tied to viewLifecycleOwner, so the listener is removed with the view and registered
        // again whenever the view is recreated.
        registerWithDrawResultListener()
    }

    private fun registerWithDrawResultListener() {
        childFragmentManager.setFragmentResultListener("WithDrawDialog", viewLifecycleOwner) { _, bundle ->
            (bundle.getParcelable<Parcelable>("callbackKey") as? WithDrawDialogResult)?.let {
                // Any other result, or a missing or non-WithDrawDialogResult value under
                // callbackKey, is ignored.
                if (it == WithDrawDialogResult.WithDraw) {
                    viewModel.withDraw()
                }
            }
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so observers from a destroyed view never fire and a
     * recreated view does not receive duplicate registrations.
     */
    private fun observeViewModel() = with(viewModel.observables) {
        policyClick.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::openPolicyScreen)
        termsClick.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::openTermsScreen)
        tokenRequest.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::onTokenRequested)
        messageDialog.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::showMessageDialog)
        titledMessageDialog.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::showTitledMessageDialog)
        withDrawDialog.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::showWithDrawDialog)
        bottomSheetInput.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::showBottomSheetInput)
        bottomSheetEnabled.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::setBottomSheetEnabled)
        passwordChangeClick.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::onPasswordChangeClick)
        withDrawClick.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::onWithDrawClick)
        saveClick.observe(viewLifecycleOwner, this@ModifyUserInfoFragment::onSaveClick)
    }

    private fun setBottomSheetEnabled(enable: Boolean) {
        // Has no effect when no bottom sheet is currently held.
        bottomSheetDialog?.isConfirmEnabled = enable
    }

    private fun showBottomSheetInput(bottomSheetDialogEntity: BottomSheetDialogEntity) = with(bottomSheetDialogEntity){
        // Each event builds a new dialog and replaces the reference, so later enable toggles and
        // the dismiss in onDestroyView reach only the newest dialog.
        bottomSheetDialog = InputBottomSheetDialog(requireContext(),
            title, hint, confirmButtonText, confirmClickListener, data, keyBoardType = keyBoardType,
            necessary = isNecessary, maxLength = maxLength,
            textWatcher = object : TextWatcher {
                // Reports whether the typed text is a valid e-mail address
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.emailValid.update(Patterns.EMAIL_ADDRESS.matcher(editable.toString()).matches())
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        bottomSheetDialog?.show()
    }

    private fun showWithDrawDialog(unit: Unit) {
        // Shown on childFragmentManager because that is where registerWithDrawResultListener
        // listens for its result.
        WithDrawDialog.newInstance().show(childFragmentManager, "WithDrawDialog")
    }

    private fun showMessageDialog(simpleMessageDialogEntity: SimpleMessageDialogEntity) = with(simpleMessageDialogEntity) {
        showSimpleMessage(message, positive, positiveClickListener, negative)
    }

    private fun showTitledMessageDialog(simpleMessageDialogEntity: SimpleMessageDialogEntity) = with(simpleMessageDialogEntity) {
        // When the entity has no title, nothing is shown at all.
        title?.let { title ->
            showTitledMessage(title, message, positive, positiveClickListener)
        }
    }

    private fun onSaveClick(unit: Unit) {
        viewModel.save()
    }

    private fun onWithDrawClick(unit: Unit) {
        // Does not open the withdrawal dialog directly; the presenter's sign-in check comes first.
        withDrawPresenter.checkSignIn()
    }

    private fun onPasswordChangeClick(unit: Unit) {
        // Does nothing when there is no user or the user has no id.
        user?.getId()?.let { id ->
            AppNavigator.openPasswordChange(requireBaseContext(), id, type = PasswordChangeType.KNOWN)
        }
    }

    private fun onTokenRequested(unit: Unit) {
        // The social token is requested only when a token header exists.
        DdocDocToken.getTokenHeader()?.let { tokenHeader ->
            requireMainActivity().loginManager.requestSocialToken(true, tokenHeader)
        }
    }

    private fun openPolicyScreen(unit: Unit) {
        AppNavigator.openPolicy(requireContext())
    }

    private fun openTermsScreen(unit: Unit) {
        AppNavigator.openTerms(requireContext())
    }

    companion object {
        fun newInstance(): ModifyUserInfoFragment {
            return ModifyUserInfoFragment()
        }
    }
}
