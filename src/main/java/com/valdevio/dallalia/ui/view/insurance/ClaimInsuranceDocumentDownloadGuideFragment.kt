/*
 * Builds a guide screen for downloading documents on the phone. It sets up the toolbar, logs a
 * screen view, and opens the medical document list deep link through Navigator when the title text
 * is tapped. Its MessageViewModel comes from viewModels, so it is scoped to this fragment and not
 * shared with the activity.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.fragment2.BaseBindingFragment
import app.ui.binding3.ScrollContentBinding2
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import app.global.MessageViewModel
import app.navigation2.Navigator
import app.di.StringResources

class ClaimInsuranceDocumentDownloadGuideFragment : BaseBindingFragment<ScrollContentBinding2, MessageViewModel>() {
    override val viewModel: MessageViewModel by viewModels()

    /**
     * Sends the tap through the base class's runAction instead of calling launchDocumentList
     * directly.
     */
    private fun onDownloadGuideClicked(view: View) = runAction(::launchDocumentList)

    private fun launchDocumentList() {
        // requireContext throws if the fragment is detached. Here it is reached only from a click
        // on this fragment's own view.
        Navigator.openDeepLink(
            requireContext(), DeepLinkType.MEDICAL_DOCUMENT_LIST.getDdocdocUri()
        )
    }

    private fun setupToolbar() {
        val title = getString(StringResources.DOWNLOAD_GUIDE_TITLE)
        setToolbarTitle(title)
        // The literal is the screen name passed to trackScreen, separate from the localized
        // toolbar title.
        trackScreen("모바일 서류 다운로드 가이드")
        setCancelButton()
        setToolbarLineHidden()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        setBinding(ScrollContentBinding2.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The tap target is titleText, and no other view on this screen opens the deep link.
        binding.titleText.setOnClickListener(::onDownloadGuideClicked)
    }

}
