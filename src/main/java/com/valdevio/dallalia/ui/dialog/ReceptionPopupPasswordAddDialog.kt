/*
 * Lets the user register a document-viewing password with an on-screen keypad and a grid of phone
 * numbers. Keypad changes stream into the security view model, which reports back through
 * LiveData: entered password, refresh requests, loading state and messages. A non-null entered
 * password marks the password as saved and closes the dialog. On dismissal, the shared popup state
 * receives SUCCESS or GO_RECEPTION depending on that mark.
 */
package com.valdevio.dallalia.ui.dialog

import binding.DialogReceptionPasswordAddBinding
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import com.valdevio.dallalia.presentation.common.util.LayoutManagerUtil
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.ReceptionPopupType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.viewmodel.payment.FenneViaDialogViewModel
import com.valdevio.dallalia.presentation.viewmodel.reception.ReceptionPopupStateViewModel
import decoration.GridItemDecoration
import adapter.PhoneNumberAdapter
import dialog.BaseBindingDialog
import reactive.RecyclerViewRx
import listener.OnItemClickListener
import util.DensityUtils
import keypad.KeypadAdapter

class ReceptionPopupPasswordAddDialog : BaseBindingDialog<DialogReceptionPasswordAddBinding>(DialogReceptionPasswordAddBinding::inflate), OnItemClickListener {

    companion object {
        fun create() = ReceptionPopupPasswordAddDialog()
    }

    /**
     * Its data changes are streamed in initObserver, and each change forwards the adapter's
     * current input to the view model.
     */
    private val resultRelay by lazy { KeypadAdapter() }
    private val phoneAdapter by lazy { PhoneNumberAdapter(true) }
    private val stateViewModel: ReceptionPopupStateViewModel by activityViewModels()
    private val securityViewModel: FenneViaDialogViewModel by activityViewModels()
    /**
     * Set only by a non-null passwordEntered emission; onDismiss reads it to pick the next popup
     * type.
     */
    private var passwordSaved = false

    override fun initView() {
        // Starts the security view model in PASSWORD_ADD mode for PAPER_PASSWORD before it is
        // bound to the layout.
        securityViewModel.start(PasswordAddType.PASSWORD_ADD, FenneViaType.PAPER_PASSWORD, null)
        requireBinding().setViewModel(securityViewModel)

        requireBinding().keypadRecyclerView.adapter = resultRelay

        requireBinding().phoneNumberRecyclerView.let {
            it.adapter = phoneAdapter
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The span count 3 matches the three-column layout manager set below, and all four
            // spacing arguments use the same DensityUtils grid spacing.
            it.addItemDecoration(
                GridItemDecoration(
                    3, 0, 0,
                    DensityUtils.gridSpacing().toInt(),
                    DensityUtils.gridSpacing().toInt(),
                    DensityUtils.gridSpacing().toInt(),
                    DensityUtils.gridSpacing().toInt(),
                    phoneAdapter
                )
            )
            it.layoutManager = LayoutManagerUtil.createGridLayoutManager(requireContext(), 3)
        }
    }

    /**
     * The Disposable returned by subscribe is not stored, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    override fun initObserver() {
        // Each change emits the keypad adapter itself, and onResultReceived reads its current
        // input.
        RecyclerViewRx.dataChanges(resultRelay)
            .subscribe(
                { onResultReceived(it) },
                { logError(it) }
            )

        securityViewModel.uiStates.passwordEntered().observe(viewLifecycleOwner) {
            onPasswordEntered(it)
        }

        securityViewModel.uiStates.refreshEvent().observe(viewLifecycleOwner) {
            refreshPhoneNumbers()
        }

        // True shows the host activity's loading indicator; false or null hides it.
        securityViewModel.loading().observe(viewLifecycleOwner) {
            handleAuthResult(it)
        }

        securityViewModel.message().observe(viewLifecycleOwner) {
            showMessage(it)
        }

        phoneAdapter.setOnItemClickListener(this)
    }

    /**
     * Maps the clicked grid position to its phone number and passes it to the view model.
     */
    override fun onItemClick(v: View?, position: Int) {
        val phoneNumber = phoneAdapter.getPhoneNumber(position)
        securityViewModel.onNumberSelected(phoneNumber)
    }

    private fun onResultReceived(adapter: KeypadAdapter) {
        securityViewModel.onDigitEntered(adapter.currentInput())
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    private fun onPasswordEntered(password: CharArray?) {
        // A null emission is ignored and the dialog stays open; a non-null one triggers onDismiss
        // through dismiss.
        password?.let {
            passwordSaved = true
            dismiss()
        }
    }

    private fun refreshPhoneNumbers() {
        phoneAdapter.refresh()
    }

    private fun handleAuthResult(success: Boolean?) {
        if (success == true) {
            (activity as BaseActivity).showLoading()
        } else {
            (activity as BaseActivity).hideLoading()
        }
    }

    private fun showMessage(message: String?) {
        // Null or empty messages produce no toast.
        message?.takeIf { it.isNotEmpty() }?.let {
            (activity as BaseActivity).showToast(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("서류열람비밀번호등록_접예")
    }

    /**
     * Every dismissal dispatches exactly one popup type: SUCCESS after a password was entered,
     * otherwise GO_RECEPTION, for example when the user cancels.
     */
    override fun onDismiss(dialog: DialogInterface) {
        stateViewModel.popupActions.dispatch(
            if (passwordSaved) ReceptionPopupType.SUCCESS
            else ReceptionPopupType.GO_RECEPTION
        )
        super.onDismiss(dialog)
    }
}
