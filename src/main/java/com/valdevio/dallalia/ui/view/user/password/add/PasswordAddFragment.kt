/*
 * Shows a password-entry screen with a payment digit list and a three-column grid of phone
 * numbers, driven by a view model shared with the host activity. The factory packs the type,
 * message and optional change info into the arguments, which lazy properties read back on first
 * use. When the view is created, digit-list changes go to the view model as positions, phone taps
 * become number selections, and the view model is started before the lists get their adapters.
 * View-model events then refresh the phone grid or, once a password arrives, set an OK result and
 * finish.
 */
package com.valdevio.dallalia.ui.view.user.password.add

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePaymentInfo
import com.valdevio.dallalia.presentation.common.util.LayoutManagerUtil
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.viewmodel.payment.FenneViaDialogViewModel
import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity
import com.jakewharton.rxbinding3.recyclerview.dataChanges
import databinding.FragmentPasswordAddBinding
import decoration.GridSpacingItemDecoration
import dimension.DensityUtils
import java.io.Serializable
import listener.OnItemClickListener
import payment.PaymentAdapter
import phonenumber.PhoneNumberAdapter
import v2.BaseActivity
import v2.BaseViewModelFragment

class PasswordAddFragment : BaseViewModelFragment<FragmentPasswordAddBinding, FenneViaDialogViewModel>(), OnItemClickListener {
    /**
     * Serializable so newInstance can store it with putSerializable and the message property can
     * cast it back.
     */
    data class Message(val title: String, val message: String) : Serializable {
        companion object {
            val empty = Message("", "")
        }
    }

    companion object {
        /**
         * The keys here must match the ones read by the lazy properties; a null info is stored as
         * is and reads back as null through the safe cast.
         */
        fun newInstance(type: PasswordAddType, optionalMessage: Message, info: ChangePaymentInfo?) = PasswordAddFragment().apply {
            arguments = Bundle().apply {
                putSerializable("type", type)
                putSerializable("message", optionalMessage)
                putParcelable("changePaymentInfo", info)
            }
        }
    }

    private val adapter by lazy {
        PaymentAdapter()
    }

    private val phoneAdapter by lazy {
        PhoneNumberAdapter(true)
    }

    private val type by lazy {
        // Lazy, so the arguments are read only on first access, after the fragment is attached; a
        // missing value fails the hard cast.
        requireArguments().getSerializable("type") as PasswordAddType
    }

    private val changePaymentInfo by lazy {
        requireArguments().getParcelable<Parcelable>("changePaymentInfo") as? ChangePaymentInfo
    }

    private val message by lazy {
        requireArguments().getSerializable("message") as Message
    }

    /**
     * Scoped to the activity, so this fragment and anything else in that activity share one
     * instance.
     */
    override val viewModel by activityViewModels<FenneViaDialogViewModel>()

    override fun onPhoneNumberClick(view: View, position: Int) {
        // The position indexes phoneAdapter, whose click listener is set to this fragment in
        // onViewCreated.
        val phoneNumberViewModel: PhoneNumberEntity = phoneAdapter.getItem(position)
        viewModel.onNumberSelected(phoneNumberViewModel)
    }

    /**
     * Runs the block with binding as receiver, which is why onViewCreated needs this@ qualifiers
     * to reach the fragment's own viewModel and message.
     */
    fun withBinding(body: FragmentPasswordAddBinding.() -> Unit) = with(binding, body)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before calling super so the base class sees an inflated binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_password_add, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setToolbarTitle(getString(R.string.document_password_title))

        phoneAdapter.setOnItemClickListener(this)

        // Registered with addDisposable so the subscription can be disposed with the fragment;
        // errors are only printed.
        addDisposable(
            adapter.dataChanges().subscribe(
                { handleAdapterChange(it) },
                { handleError(it) }
            ))

        observeViewModel()

        // Started before the adapters are attached and the bindings are set.
        viewModel.start(type, FenneViaType.PAPER_PASSWORD, changePaymentInfo)

        binding.paymentList.adapter = adapter

        val phoneNumber = binding.phoneNumbers
        phoneNumber.adapter = phoneAdapter

        (phoneNumber.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The 3 passed to the decoration matches the column count given to
        // LayoutManagerUtil.create below.
        val spacing = DensityUtils.SPACING
        phoneNumber.addItemDecoration(
            GridSpacingItemDecoration(
                3, 0, 0, spacing.px().toInt(), spacing.px().toInt(),
                spacing.px().toInt(), spacing.px().toInt(), phoneAdapter
            )
        )

        phoneNumber.layoutManager = LayoutManagerUtil.create(hostActivity, 3)

        withBinding {
            viewModel = this@PasswordAddFragment.viewModel
            message = this@PasswordAddFragment.message
            executePendingBindings()
        }
    }

    private fun handleAdapterChange(changedAdapter: PaymentAdapter) {
        // Each change in the digit list reports the adapter's current position to the view model.
        viewModel.onDigitEntered(changedAdapter.position())
    }

    private fun handleError(e: Throwable) = Unit.apply { e.printStackTrace() }

    private fun onMessageChanged() {
        phoneAdapter.refresh()
    }

    private fun onFenneViaCompleted(chars: CharArray?) {
        // A null password is ignored, so the screen stays open and no result is set.
        chars ?: return
        (hostActivity as BaseActivity).setResult(Activity.RESULT_OK)
        finish()
    }

    fun observeViewModel() {
        viewModel.uiStates.apply {
            // Observed with viewLifecycleOwner so the observers stop when the view is destroyed
            // and are not duplicated when it is recreated.
            actionEvent.observe(viewLifecycleOwner) {
                onMessageChanged()
            }
            passwordEvent.observe(viewLifecycleOwner) {
                onFenneViaCompleted(it)
            }
        }
    }
}
