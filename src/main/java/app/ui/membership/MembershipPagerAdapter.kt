/*
 * Builds the two pages of the membership pager, giving each position its monthly or yearly
 * fragment.
 */
package app.ui.membership

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui.base.BasePagerAdapter
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

class MembershipPagerAdapter (
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : BasePagerAdapter(fragmentManager,lifecycle) {

    override fun getItemCount(): Int {
        // This must stay in step with the when branches in createFragment, because a counted
        // position without a branch gets an empty Fragment.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Positions are matched against MembershipType ordinals, so reordering that enum
            // changes which page shows which plan.
            MembershipType.MONTHLY.ordinal -> MonthlyMembershipFragment()
            MembershipType.YEARLY.ordinal -> YearlyMembershipFragment()
            else -> Fragment()
        }
    }
}
