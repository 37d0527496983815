/*
 * Hosts the claim insurance tabs in a MainTabsBinding layout. The toolbar title comes from a
 * string resource in onCreateView. onViewCreated passes the optional "screenEntrance" argument as
 * the title, this fragment, and the starting tab position to the binding.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding3.MainTabsBinding
import app.claim.InsuranceListViewModel2
import app.fragment2.BaseBindingFragment
import app.di.StringResources

class ClaimInsuranceTabContainerFragment : BaseBindingFragment<MainTabsBinding, InsuranceListViewModel2>() {
    override val viewModel: InsuranceListViewModel2 by activityViewModels()

    override fun withBinding(body: MainTabsBinding.() -> Unit) {
        requireBinding.body()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = MainTabsBinding.inflate(inflater)
        setToolbarTitle(getString(StringResources.claimInsuranceTabTitle))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments bundle may be absent here, and then no title is set.
        val screenType = arguments?.getString("screenEntrance")
        withBinding {
            screenType?.let {
                setTitle(screenType)
            }
            // The binding gets this fragment itself.
            setFragment(this@ClaimInsuranceTabContainerFragment)
            // requireArguments throws if there is no arguments bundle at all. getInt returns 0
            // when the position key is missing, which selects the first tab.
            setPosition(requireArguments().getInt("insurance_position"))
            executePendingBindings()
        }
    }
}
