/*
 * Lists the papers of one reception and drives the flows that start from that list through a
 * DocumentViewModel shared with the host activity. Papers reload on every resume and on refresh or
 * delete events. The view model's events lead to one of four things: opening the detail screen,
 * asking to delete invalid papers, launching the password screen, or reloading. The password
 * screen's result either forces a reload or opens the detail screen for the downloaded papers with
 * the returned password.
 */
package com.valdevio.dallalia.ui.view.document.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.document.PaperItem
import app.prefs.RemoteConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.SectionListBindingBase
import app.dialog.MessageDialog
import app.document.viewmodel.DocumentViewModel
import javax.inject.Inject
import listener.PaperClickListener
import app.document2.DocumentNavigation
import app.document.payload.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import app.di.StringResources

@AndroidEntryPoint
class DocumentPaperListFragment : Hilt_DocumentPaperListFragment<SectionListBindingBase, DocumentViewModel>() {

    /**
     * Read from the arguments in onViewCreated. While null, reloadPapers sends an empty string as
     * the id.
     */
    var receptionId: String? = null
    var remoteConfigHolder: RemoteConfigHolder? = null
    @Inject
    lateinit var navigator: DocumentNavigation

    /**
     * Scoped to the activity, so the paper list and events are shared with other fragments of the
     * same activity.
     */
    override val viewModel: DocumentViewModel by activityViewModels()

    /**
     * Registered while the field is initialised, which the Activity Result API requires to happen
     * before the fragment is started. Results other than RESULT_OK are ignored.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val password = it.data?.getStringExtra("password")
            // A missing result intent counts as not agreed.
            val isAgree = it.data?.getBooleanExtra("isAgree", false) ?: false
            if (it.data?.getBooleanExtra("isRefresh", false) == true) {
                reloadPapers()
            } else {
                // If the download list has no value yet, nothing opens. Otherwise the detail
                // screen gets every paper id and the type of the first paper.
                viewModel.sources.paperDownloadList.value?.let { papers ->
                    startActivity(
                        navigator.documentDetailIntent(
                            requireContext(),
                            papers.map { it.paperId },
                            papers.first().type.name,
                            password,
                            isAgree,
                            false
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(SectionListBindingBase.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is refreshed after returning from the detail or
        // password screens.
        reloadPapers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.setListener(itemClickListener)
        // With no arguments, receptionId stays unchanged and no toolbar title is set.
        arguments?.run {
            receptionId = getString("receptionId")
            setToolbarTitle(getString("hospitalName").orEmpty())

        }
        setToolbarLineHidden()
        viewModel.sources.run {
            // Observers are tied to the view lifecycle, so they are removed when the view is
            // destroyed and added again if it is recreated.
            decryptableEvent.observe(viewLifecycleOwner) {
                openPaperDetail(it)
            }
            invalidPaperEvent.observe(viewLifecycleOwner) {
                showConfirmDialog(viewModel, it)
            }
            decryptEvent.observe(viewLifecycleOwner) {
                launchNewPaper()
            }
            deletedEvent.observe(viewLifecycleOwner) {
                onRefreshRequested()
            }
            dialogEvent.observe(viewLifecycleOwner) {
                // Unlike the other reload paths, this one goes through the view model's listener
                // rather than reloadPapers.
                reloadFromModel(viewModel)
            }
        }
    }

    private fun reloadFromModel(model: DocumentViewModel) {
        model.listener.onLoad()
    }

    private fun onRefreshRequested() {
        reloadPapers()
    }

    private fun launchNewPaper() {
        // The answer comes back in resultLauncher.
        resultLauncher.launch(navigator.documentPasswordIntent(DocumentPasswordPayload(), DocumentPasswordNotice()))
    }

    /**
     * it holds the ids of the invalid papers. Confirming deletes them, and the deletedEvent that
     * follows triggers a reload.
     */
    private fun showConfirmDialog(model: DocumentViewModel, it: List<String>) {
        MessageDialog(
            mContext = requireContext(),
            title = null,
            message = requireContext().getString(StringResources.invalidPaperMessage),
            confirmText = requireContext().getString(StringResources.invalidPaperConfirm),
            confirmSpannable = null,
            confirmListener = { view -> submitPapers(model, it, view) },
            cancelText = requireContext().getString(StringResources.invalidPaperCancel)
        ).show()
    }

    private fun submitPapers(model: DocumentViewModel, it: List<String>, view: View) {
        model.deletePapers(it, UserManager.userDi)
    }

    /**
     * Compared with the call in resultLauncher, this one passes no password and true in the
     * isAgree position.
     */
    private fun openPaperDetail(it: List<MedicalPaper>) {
        startActivity(
            navigator.documentDetailIntent(requireContext(), it.map { it.paperId }, it.first().type.name, null, true, false)

        )
    }

    /**
     * A tap only hands the paper to the view model. Any navigation follows from the events it
     * emits.
     */
    private val itemClickListener = object : PaperClickListener {
        override fun onPaperClick(paper: PaperItem) {
            viewModel.selectPaper(paper)
        }
    }

    fun reloadPapers() {
        viewModel.loadPapersForReception(receptionId.orEmpty())
    }
}
