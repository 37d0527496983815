/*
 * Supplies exactly two pages to a pager: position 0 builds a KidsGrowthResultFragment2, and any
 * other position, normally 1, builds a KidsGrowthResultFragment.
 */
package app.kids.growth

import androidx.fragment.app.Fragment
import app.ui.base.BasePagerAdapter
import app.growth2.KidsGrowthResultFragment
import app.growth2.KidsGrowthResultFragment2

class RegisterPagerAdapter(fragment: Fragment): BasePagerAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                KidsGrowthResultFragment2.newInstance()
            }
            else -> {
                KidsGrowthResultFragment.newInstance()
            }
        }
    }
}
