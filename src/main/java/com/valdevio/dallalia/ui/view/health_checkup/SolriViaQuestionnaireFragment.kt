/*
 * Shows a questionnaire greeting with a confirm button and a cancel image. Confirming turns off
 * the questionnaire-visible preference, opens the next screen with the NMETargetId argument and
 * closes this one. Tapping the image or a login-state change opens a two-button cancel dialog. The
 * handler passed with the positive text just goes back.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.fragment2.BaseBindingFragment
import app.ui.binding3.RoundedButtonRowBinding
import com.valdevio.dallalia.presentation.model.UserManager
import app.global.AppGlobals
import app.global.MessageViewModel
import app.navigation2.Navigator
import app.di.StringResources

class SolriViaQuestionnaireFragment : BaseBindingFragment<RoundedButtonRowBinding, MessageViewModel>() {

    override val viewModel: MessageViewModel by viewModels()

    override fun onLoginStateChanged() {
        showCancelDialog()
    }

    private fun showCancelDialog() {
        showTwoButtonDialog(
            getString(StringResources.questionnaireCancelTitle),
            getString(StringResources.questionnaireCancelMessage),
            getString(StringResources.dialogPositiveButton),
            ::onDismissClick,
            getString(StringResources.dialogNegativeButton))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(RoundedButtonRowBinding.inflate(inflater, container, false))
        // The login-state subscription starts in onCreateView, before the view exists. A change
        // then shows the cancel dialog.
        subscribeLoginState()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty id, which is still passed to the navigator.
        val qstId = arguments?.getString("NMETargetId") ?: ""
        // With no current user, the greeting is filled with an empty name.
        binding.label.text = getString(StringResources.questionnaireGreeting, UserManager.user?.name ?: "")
        binding.leftImage.setOnClickListener(::onConfirmClick)
        binding.actionButton.setOnClickListener { onAgreeClick(qstId) }
    }

    private fun onConfirmClick(v: View) {
        showCancelDialog()
    }

    private fun onAgreeClick(qstId: String) {
        // The preference is cleared first, then the next screen opens, then this fragment goes
        // back. The flag is set even if the user later leaves that screen.
        AppGlobals.pref.setQuestionnaireVisible(false)
        Navigator.openSolriVia(requireContext(), qstId)
        goBack()
    }

    /**
     * Used as the dialog's click handler; the View parameter is ignored.
     */
    private fun onDismissClick(v: View) {
        goBack()
    }

}
