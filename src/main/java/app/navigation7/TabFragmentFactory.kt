/*
 * Supplies the main tab list and builds the fragment for each tab. tabs lists every ScreenType2
 * value in declaration order. createFragment makes the home, medical record and my page fragments
 * directly and asks the community and shopping navigation objects for theirs.
 */
package app.navigation7

import androidx.fragment.app.Fragment
import app.maintab.ScreenType2
import app.medicalrecord.MyMedicalRecordFragment
import navigation.ShoppingNavigation
import community.navigation.CommunityNavigation
import com.valdevio.dallalia.ui.view.main.HomeFragment
import com.valdevio.dallalia.ui.view.mypage.MyPageFragment

class TabFragmentFactory(
    private val communityNavigation: CommunityNavigation,
    private val shoppingNavigation: ShoppingNavigation,
): TabProvider {

    override val tabs = ScreenType2.values().toList()

    /**
     * The when covers every enum value, so adding a ScreenType2 constant breaks compilation until
     * a branch is added here.
     */
    override fun createFragment(tab: ScreenType2): Fragment = when (tab) {
        ScreenType2.HOME -> HomeFragment.newInstance()
        ScreenType2.MEDICAL_LIST -> MyMedicalRecordFragment.newInstance()
        ScreenType2.COMMUNITY -> communityNavigation.createHomeFragment()
        ScreenType2.SHOPPING -> shoppingNavigation.getFragment()
        ScreenType2.MY_PAGE -> MyPageFragment.createInstance()
    }
}
