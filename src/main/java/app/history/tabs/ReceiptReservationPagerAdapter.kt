package app.history.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReceiptReservationPagerAdapter(fragmentManager: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifeCycle) {
    /**
     * Two pages in fixed order, "RECEIPT" at position 0 and "RESERVATION" at 1, each created once
     * with the adapter.
     */
    private val fragments =
        listOf(PenaltyQuestionnaireFragment.newInstance("RECEIPT"), PenaltyQuestionnaireFragment.newInstance("RESERVATION"))

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
