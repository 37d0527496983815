/*
 * Lets the user draw a signature on a SignaturePad and hands each finished drawing to
 * CardSignatureViewModel as a bitmap. The fragment reacts to the view model's LiveData flags: it
 * clears the pad, shows an info dialog, saves the signature after a permission check, and opens
 * the password-add screen once the save succeeds. The ChangePaymentInfo taken from the arguments
 * goes both to the view-model factory and to that password screen. onCreate must fill paymentInfo
 * before viewModel is first read, because the lazy factory captures the value only once.
 */
package com.valdevio.dallalia.ui.view

import databinding.FragmentCardSignatureBinding
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePaymentInfo
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.github.gcacace.signaturepad.views.SignaturePad
import dialog.InfoDialog
import navigation.AppNavigator
import signature.CardSignatureViewModel
import signature.CardSignatureViewModelFactory
import base.BaseViewModelFragment

class CardSignatureFragment : BaseViewModelFragment<FragmentCardSignatureBinding, CardSignatureViewModel>(),
    SignaturePad.OnSignedListener {

    companion object {
        /**
         * The info is stored under the same key that onCreate reads back. A null info is allowed
         * and reaches the view model as null.
         */
        fun newInstance(info: ChangePaymentInfo?) = CardSignatureFragment().apply {
            arguments = Bundle().apply {
                putParcelable("changePaymentInfo", info)
            }
        }
    }

    private var paymentInfo: ChangePaymentInfo? = null

    /**
     * The factory is built only on first access, so it receives whatever paymentInfo holds at that
     * moment.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            CardSignatureViewModelFactory(paymentInfo)
        )[CardSignatureViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast leaves paymentInfo null when the argument is missing or holds another
            // Parcelable type.
            this.paymentInfo = it.getParcelable<Parcelable>("changePaymentInfo") as? ChangePaymentInfo
        }
        initScreen()
        setScreenTitle("서명 등록")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBinding(
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_card_signature,
                container,
                false
            )
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vm = viewModel
        binding.signaturePad.setOnSignedListener(this)
        // Each observer acts only on an explicit true, so null or false emissions do nothing.
        viewModel.onClearRequest.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                binding.signaturePad.clear()
            }
        })
        viewModel.onInfo.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                val dialog = InfoDialog(fragmentContext())
                dialog.show()
            }
        })
        viewModel.onSubmitRequest.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                // The save runs only inside the checkPermission callback, so nothing is written
                // unless that callback fires.
                checkPermission {
                    viewModel.onRequestSaveSignature(fragmentContext())
                }
            }
        })
        viewModel.onSaveSuccess.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                // The same paymentInfo moves on to the password screen, and finish then closes
                // this screen so it is not left in the back stack.
                AppNavigator(fragmentContext()).password().run {
                    openPasswordAdd(
                        PasswordAddType.PASSWORD_ADD,
                        changePaymentInfo = paymentInfo
                    )
                    finish()
                }
            }
        })
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Only the confirm action closes the screen. It dismisses the dialog first and then calls
        // finish.
        showConfirmDialog(
            title = "서명 등록 취소",
            message = "서명 등록을 취소하면 자동 결제 서비스를 이용할 수 없습니다.\n\n서명 등록을 취소하시겠습니까?",
            buttonText = "확인",
            onConfirm = {
                dismissDialog()
                finish()
            },
            closeText = "취소"
        )
    }

    override fun onSigned() {
        // SignaturePad calls this after each completed stroke, so the view model receives the
        // whole current signature again every time, not just the new stroke.
        viewModel.onSaveSignature(binding.signaturePad.signatureBitmap)
    }

    override fun onStartSigning() {
        // The example image and the clear button swap visibility here, and onClear below reverses
        // both changes along with the selected state.
        binding.signExample.visibility = View.GONE
        binding.clearButton.visibility = View.VISIBLE
        binding.clearFl.isSelected = false
    }

    override fun onClear() {
        binding.signExample.visibility = View.VISIBLE
        binding.clearButton.visibility = View.GONE
        binding.clearFl.isSelected = true
    }
}
