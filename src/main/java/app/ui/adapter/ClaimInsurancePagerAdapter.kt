/*
 * Two-page pager for the insurance guide and the insurance list. Both fragments and their titles
 * are created once, when the adapter is built. The titles are read through the host fragment's
 * context, and requireContext throws if that fragment is not attached at that point.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import app.di.StringResources
import app.ui.base.BasePagerAdapter
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceGuideFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceListFragment

class ClaimInsurancePagerAdapter(fragment: Fragment) :
    BasePagerAdapter(fragment) {

    private val fragments = listOf(
        ClaimInsuranceGuideFragment.create(),
        ClaimInsuranceListFragment.createInstance()
    )

    private val titles = listOf(
        fragment.requireContext().getString(StringResources.INSURANCE_GUIDE),
        fragment.requireContext().getString(StringResources.INSURANCE_LIST)
    )

    /**
     * Titles share their index order with fragments, so position 0 is the guide and position 1 is
     * the list.
     */
    fun getTitle(position: Int): String = titles[position]

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
