/*
 * Shows a password entry screen with a header list and a three-column grid backed by
 * PhoneNumberAdapter. Grid taps and the save-password checkbox go to a view model that is shared
 * with the host activity. onViewCreated sets up the adapters, registers the observers and only
 * then calls initialize, so events raised during initialization are not missed. View model events
 * decide the outcome: the close and agreement events set an OK result on the host activity and
 * finish, the clear event opens an agreement bottom sheet, and the navigation event refreshes the
 * grid. The isRequired argument, set through newInstance, decides what the sheet's second action
 * does.
 */
package com.valdevio.dallalia.ui.view.user.password.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import base.BaseViewModelFragment
import bottomsheet.BottomSheetCheckDialog
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.util.LayoutManagerUtil
import com.valdevio.dallalia.presentation.enumeration.BottomSheetCheckType
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.viewmodel.password.PasswordConfirmViewModel
import databinding.FragmentDocumentPasswordConfirmBinding
import decoration.GridSpacingItemDecoration
import density.DensityUtils
import event.PasswordEventReporter
import header.HeaderAdapter
import listener.OnItemClickListener
import logging.Logger2
import phonenumber.PhoneNumberAdapter

class PasswordConfirmFragment
    : BaseViewModelFragment<FragmentDocumentPasswordConfirmBinding, PasswordConfirmViewModel>(), OnItemClickListener {

    companion object {

        /**
         * The flag is stored under the key that requiredFlag reads; if the fragment is created
         * without arguments, the first read of requiredFlag throws from requireArguments.
         */
        fun newInstance(isRequired: Boolean): PasswordConfirmFragment {
            val fragment = PasswordConfirmFragment()
            fragment.arguments = bundleOf("isRequired" to isRequired)
            return fragment
        }
    }

    // Lazy, so the argument is read once, on first use, which is in onViewCreated at the earliest.
    private val requiredFlag: Boolean by lazy {
        requireArguments().getBoolean("isRequired")
    }
    private val headerAdapter: HeaderAdapter by lazy { HeaderAdapter() }
    private val phoneNumberAdapter: PhoneNumberAdapter by lazy { PhoneNumberAdapter(true) }

    // Shared with the host activity
    override val viewModel: PasswordConfirmViewModel by activityViewModels()

    // Held in a field so the same instance is given to the binding in onViewCreated; each toggle
    // forwards the new checked state to setSavePassword.
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                viewModel.setSavePassword(isChecked)
                Logger2.log("onCheckedChangeListener : $isChecked")
            }

    // The tapped position is turned into the adapter's item, and the view model decides what the
    // tap does.
    override fun onItemClick(view: View, position: Int) {
        val item = phoneNumberAdapter.getItem(position)
        viewModel.onNumberClick(item)
    }

    fun withBinding(body: (FragmentDocumentPasswordConfirmBinding) -> Unit) {
        body(binding)
    }

    private fun observeViewModel() {
        viewModel.viewState.apply {
            // Reports the event first, then sets RESULT_OK with isRefresh true on the host
            // activity before finishing, so the caller receives the result.
            closeEvent.observe(viewLifecycleOwner) {
                PasswordEventReporter.report(
                    getAnalyticsProvider().getTracker(),
                    PasswordAddType.PASSWORD_MODIFY
                )
                (getHostActivity() as BaseActivity).setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("isRefresh", true)
                })
                finish()
            }
            clearEvent.observe(viewLifecycleOwner) {
                // The sheet is built only on the first clear event and reused after that, so its
                // callbacks keep the choices made at build time.
                if (dialog == null) {
                    dialog = BottomSheetCheckDialog(
                            getHostActivity(),
                            BottomSheetCheckType.PRESCRIPTION,
                            {
                                // A user who has already agreed goes straight to confirmation; any
                                // other user, including a null user, submits the agreement first.
                                if (UserManager.user?.hasUserAgreePrescription() == true) {
                                    viewModel.submitPasswordConfirm(true)
                                } else {
                                    viewModel.submitPrescriptionAgreement(true)
                                }
                            },
                            if (isRequired) {
                                { dialog?.dismiss() }
                            } else {
                                { viewModel.submitPasswordConfirm(false) }
                            }
                    )
                }
                dialog?.show()
                showToast("모바일 서류 정보 수집 및 이용 동의")
            }
            navigationEvent.observe(viewLifecycleOwner) {
                phoneNumberAdapter.refresh()
            }
            agreementResult.observe(viewLifecycleOwner) {
                (getHostActivity() as BaseActivity).setResult(Activity.RESULT_OK, Intent().apply {
                    // The pair's first value is returned as the password and its second as the
                    // agreement flag.
                    putExtra("password", it.first)
                    putExtra("isAgree", it.second)
                })
                finish()
            }
            agreed.observe(viewLifecycleOwner) {
                viewModel.submitPasswordConfirm(it)
            }
        }
    }

    private val isRequired: Boolean
        get() = requiredFlag


    // Null until the first clear event creates the sheet.
    private var dialog: BottomSheetCheckDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showToast("모바일 서류 열람 비밀번호 입력")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        setBinding(DataBindingUtil.inflate(inflater, R.layout.fragment_document_password_confirm, container, false))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumberAdapter.setListener(this)

        setToolbarTitle(getString(R.string.document_password_title))
        // Observers must be registered before initialize runs.
        observeViewModel()
        viewModel.initialize(PasswordAddType.PASSWORD_ADD, FenneViaType.PAPER_PASSWORD)

        binding.headerRecyclerView.adapter = headerAdapter

        binding.phoneNumberRecyclerView.apply {
            adapter = phoneNumberAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Uses the same pixel spacing on all four sides; the column count of 3 must match the
            // layout manager's span.
            addItemDecoration(
                GridSpacingItemDecoration(3, 0, 0,
                    DensityUtils.itemSpacing.toPx().toInt(),
                    DensityUtils.itemSpacing.toPx().toInt(),
                    DensityUtils.itemSpacing.toPx().toInt(),
                    DensityUtils.itemSpacing.toPx().toInt(), phoneNumberAdapter)
            )
            layoutManager = LayoutManagerUtil.createGridLayoutManager(getHostActivity(), 3)
        }

        withBinding {
            it.viewModel = this@PasswordConfirmFragment.viewModel
            it.checkedChangeListener = this@PasswordConfirmFragment.checkedChangeListener
            // Applies the bound view model and listener at once instead of waiting for the next
            // frame.
            it.executePendingBindings()
        }
    }
}
