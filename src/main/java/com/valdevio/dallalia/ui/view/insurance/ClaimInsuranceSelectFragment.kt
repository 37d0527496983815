/*
 * Shows the insurer selection screen, binding an activity-scoped InsuranceListViewModel to an
 * ItemBinding layout. Clicking an insurer entity passes that item to the view model's
 * itemsCallback, then asks the shared InsuranceSharedViewModel to move to the insurance terms
 * fragment. Clicking the empty entry opens the document download guide through a Navigator.
 */
package com.valdevio.dallalia.ui.view.insurance

import app.ui.adapter.InsuranceItemClickListener
import app.navigation2.Navigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding3.ItemBinding
import app.claim.InsuranceListViewModel
import claim.InsuranceSharedViewModel
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType
import app.fragment2.BaseBindingFragment

/**
 * 보험사 선택 화면
 *
 * [InsuranceListViewModel]를 사용합니다.
 *
 */
class ClaimInsuranceSelectFragment : BaseBindingFragment<ItemBinding, InsuranceListViewModel>() {
    /**
     * Both view models come from activityViewModels, so other fragments in the same activity get
     * the same instances.
     */
    override val viewModel: InsuranceListViewModel by activityViewModels()
    private val sharedViewModel: InsuranceSharedViewModel by activityViewModels()

    override fun withBinding(body: ItemBinding.() -> Unit) {
        requireBinding.body()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ItemBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen("보험사 선택")

        withBinding {
            setDetailState(viewModel)
            setListener(selectionListener)
            // Applies the pending binding values at once rather than on the next frame.
            executePendingBindings()
        }
    }

    private val selectionListener = object : InsuranceItemClickListener {
        override fun onEntityClick(item: InsuranceItem.Entity) {
            // The item goes to the view model before navigation is requested.
            viewModel.itemsCallback.onItem(item)
            sharedViewModel.clickListener.navigate(
                FragmentType.FRAGMENT_INSURANCE_TERM,
            )
        }

        override fun onEmptyClick() {
            // A new Navigator is built on each click, and requireContext throws if the fragment is
            // detached.
            Navigator(requireContext()).claimInsuranceNavigator.openDocumentDownloadGuide()
        }
    }

    companion object {

        fun newInstance() = ClaimInsuranceSelectFragment()
    }
}
