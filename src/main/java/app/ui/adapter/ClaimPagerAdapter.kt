/*
 * Supplies a fixed sequence of six claim fragments to a pager through the N_2 base, passing 1 as
 * its second constructor argument.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import app.fragment2.BaseBindingFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimAccountFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimDocumentFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceAgreementFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceDiseaseFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceInformationVerifyFragment
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceSelectFragment

// behavior 1: only the current fragment is resumed
class ClaimPagerAdapter(fragmentManager: FragmentManager): N_2(fragmentManager, 1) {
    /**
     * All six fragments are built once, when the adapter is constructed, and kept for its
     * lifetime; their order here is the page order, from index 0 to 5.
     */
    private val fragments: List<BaseBindingFragment> = listOf(ClaimInsuranceSelectFragment.newInstance(),
            ClaimInsuranceAgreementFragment.newInstance(),
            ClaimInsuranceInformationVerifyFragment.newInstance(),
            ClaimInsuranceDiseaseFragment.newInstance(),
            ClaimAccountFragment.newInstance(),
            ClaimDocumentFragment.newInstance()
    )

    /**
     * Returns the same instance on every call for a position; a position outside 0..5 throws
     * IndexOutOfBoundsException from List.get.
     */
    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
