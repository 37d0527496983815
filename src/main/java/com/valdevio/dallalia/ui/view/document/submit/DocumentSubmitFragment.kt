/*
 * Hosts a screen that submits one paper for one user: newInstance packs both identifiers into the
 * arguments bundle, onCreate reads them back, and onViewCreated binds the view model and wires the
 * listeners. As soon as the listeners are set up, a notice dialog is shown whose positive button
 * triggers the submission. A throttled refresh control repeats the same view-model call with the
 * same two identifiers. Both identifiers must be filled in onCreate before any listener fires,
 * since both submit paths read them.
 */
package com.valdevio.dallalia.ui.view.document.submit

import databinding.FragmentDocumentSubmitBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valdevio.dallalia.R
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import base.BaseActivity
import base.BaseViewModelFragment
import viewmodel.DocumentSubmitViewModel

class DocumentSubmitFragment : BaseViewModelFragment<FragmentDocumentSubmitBinding, DocumentSubmitViewModel>() {

    companion object {
        /**
         * The keys written here must match the ones read in onCreate, and both values are non-null
         * strings, so the later non-null assertions hold when the fragment is built through this
         * factory.
         */
        fun newInstance(
            userDi: String,
            paperId: String,
        ): DocumentSubmitFragment {
            return DocumentSubmitFragment().apply {
                val args = Bundle()
                args.putString("userDi", userDi)
                args.putString("paperId", paperId)
                arguments = args
            }
        }
    }

    private lateinit var userDi: String
    private lateinit var paperId: String

    /**
     * The view model is created on first access, so the provider is only queried once the fragment
     * exists; NewInstanceFactory needs the view model to have a no-argument constructor.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DocumentSubmitViewModel::class.java)
    }
    override fun getViewModel(): DocumentSubmitViewModel {
        return viewModelLazy.value
    }

    private fun setupListeners() {
        showSubmitNoticeDialog {
            submitPaper()
        }
        binding.btnBack.setOnClickListener {
            onBackClick()
        }
        // Ignore repeated taps within one second
        binding.tvCardRefresh.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnNext {
                onRefreshSubmit()
            }.subscribe()
    }

    private fun onBackClick() {
        (context as BaseActivity).navigateBack()
    }

    private fun submitPaper() {
        getViewModel().submit(paperId, userDi)
    }

    private fun onRefreshSubmit() {
        getViewModel().submit(paperId, userDi)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the arguments bundle is absent, these lateinit fields stay unset, and the first
        // submit would throw UninitializedPropertyAccessException.
        arguments?.let {
            userDi = it.getString("userDi")!!
            paperId = it.getString("paperId")!!
        }

        setToolbarTitle("처방전(약국제출용)")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_document_submit,
                container,
                false
            )
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = getViewModel()

        setupListeners()
    }

    private fun showSubmitNoticeDialog(listener: View.OnClickListener) {
        (context as BaseActivity).showCommonDialog(
            requireContext().getString(R.string.dialog_document_submit_notice_title),
            requireContext().getString(R.string.dialog_document_submit_notice_message),
            requireContext().getString(R.string.dialog_document_submit_notice_positive),
            listener,
            false
        )
    }
}
