package app.history.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReceiptReservationPagerAdapter(fragmentManager: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifeCycle) {
    /**
     * Two pages in fixed order, "RECEIPT" at position 0 and "RESERVATION" at 1; this list sets the
     * page count, and each page gets a new instance whenever it is created.
     */
    private val fragments =
        listOf(PenaltyQuestionnaireFragment.newInstance("RECEIPT"), PenaltyQuestionnaireFragment.newInstance("RESERVATION"))

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return PenaltyQuestionnaireFragment.newInstance(if (position == 0) "RECEIPT" else "RESERVATION")
    }
}
