package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.navigation7.TabProvider
import screen.ScreenType2
import u3.a_2

/**
 * Pager adapter that creates one fragment per screen type supplied by the factory.
 */
class ClaimFragmentStateAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val factory: TabProvider) : a_2(fm, lifecycle) {
    override fun getItemCount(): Int {
        // The count is read from the provider on every call, so it follows the provider's current
        // list.
        return factory.getItem().size
    }

    override fun k(position: Int): Fragment {
        // Each entry must be a ScreenType2, or the cast throws ClassCastException.
        return factory.createFragment(factory.getItem()[position] as ScreenType2)
    }
}
