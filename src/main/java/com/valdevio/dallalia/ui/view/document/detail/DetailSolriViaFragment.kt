/*
 * Shows a health check-up document as a PDF, driven by a fragment-scoped
 * CheckUpInspectionViewModel. The fragment answers the view model's events: needPaperId starts
 * downloadPaper, downloadUrl hands the link to PdfDownloader writing to a fixed cache file, and
 * retryEvent requests storage permission before savePdf. Download callbacks load the file into
 * pdfView or route failure and retry back to the view model. A delete menu shows a confirm dialog
 * that calls loadInspectionsDefault, and onExit sets an activity result before finishing.
 */
package com.valdevio.dallalia.ui.view.document.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import a7.FragmentDetailSolriViaBinding
import ab.LiveDataHelper
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.CheckUpInspectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import ma.ActivityRequest
import pb.PdfDownloadListener
import pb.PdfDownloader
import qa.PermissionCallback
import java.io.File
import v2.BaseViewModelFragment

@AndroidEntryPoint
class DetailSolriViaFragment :
    BaseViewModelFragment<FragmentDetailSolriViaBinding, CheckUpInspectionViewModel>() {

    companion object {
        /**
         * Stores the three values in the fragment arguments, each under its own parameter name as
         * the key.
         */
        fun newInstance(
            paperId: String,
            paperPassword: String,
            isAgree: Boolean
        ): DetailSolriViaFragment {
            val fragment = DetailSolriViaFragment()

            fragment.arguments = bundleOf(
                "paperId" to paperId,
                "paperPassword" to paperPassword,
                "isAgree" to isAgree
            )
            return fragment
        }
    }

    /**
     * Lazy because requireContext throws until the fragment is attached; every download reuses
     * this same path in the cache directory.
     */
    private val cacheFile by lazy {
        File(requireContext().cacheDir, "ddocdocHealth.pdf")
    }
    override val viewModel by viewModels<CheckUpInspectionViewModel>()

    /**
     * A failed download calls retry and a retry tap calls reload, so both paths go back through
     * the view model instead of restarting the download here.
     */
    private val documentListener = object : PdfDownloadListener {
        override fun onDownloaded(file: File) {
            binding.pdfView.fromFile(file).enableSwipe(true).load()
        }

        override fun onDownloadFailed() {
            viewModel.retry()
        }

        override fun onRetryClicked() {
            viewModel.reload()
        }
    }

    private fun downloadPdf(url: String) {
        PdfDownloader(cacheFile, url, documentListener)
    }

    fun withBinding(body: (FragmentDetailSolriViaBinding) -> Unit) {
        body(binding)
    }

    private fun bindEvents() {
        viewModel.observables.run {
            // savePdf runs only from the PermissionCallback passed to requestStoragePermission.
            LiveDataHelper.observe(this@DetailSolriViaFragment, retryEvent) {
                requestStoragePermission(PermissionCallback {
                    viewModel.savePdf()
                })
            }
            LiveDataHelper.observe(this@DetailSolriViaFragment, needPaperId) {
                // Null values are skipped; only a present paper id starts downloadPaper.
                it?.let { viewModel.downloadPaper(it) }
            }

            LiveDataHelper.observe(this@DetailSolriViaFragment, downloadUrl) {
                it?.let{ downloadPdf(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
        // Built here, before onViewCreated passes it to setRightMenu; reading the lateinit field
        // earlier would throw. The cancel button is given no action.
        deleteListener = {
            showDialog(
                message = getString(R.string.dialog_document_delete_checked_message),
                confirmText = getString(R.string.common_confirm),
                confirmListener = {
                    viewModel.loadInspectionsDefault()
                },
                cancelText = getString(R.string.common_cancel)
            )
        }
    }

    lateinit var deleteListener: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDetailSolriViaBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.health_check_up_detail_fragment_title))
        setupMenu()
        setRightMenu(getString(R.string.delete), deleteListener)
        bindEvents()
        withBinding {
            it.viewModel = viewModel
            it.executePendingBindings()
        }
    }

    override fun onExit() {
        // The result is one above ActivityRequest.resultCode(), and it is set before
        // finishFragment so it is already in place when the screen closes.
        activity?.setResult(ActivityRequest.resultCode() + 1)
        finishFragment()
    }
}
