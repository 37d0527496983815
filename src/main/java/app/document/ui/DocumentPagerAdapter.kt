/*
 * Supplies the pages of a document pager and their tab titles, both decided once from the current
 * user DI. With no DI there is a single hospital check-up page; otherwise the document list for
 * that DI comes first, followed by the check-up page.
 */
package app.document.ui

import androidx.fragment.app.Fragment
import app.di.StringResources
import app.fragment2.BaseBindingFragment
import app.ui.base.BasePagerAdapter
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.view.document.list.DocumentListFragment
import com.valdevio.dallalia.ui.view.document.list.HospitalCheckUpListFragment

class DocumentPagerAdapter(fragment: Fragment): BasePagerAdapter(fragment) {
    /**
     * This value is read only once, so a later change to the user's DI does not alter the pages of
     * an adapter that is already built.
     */
    private val userDi = UserManager.getUserDi()
    // Without a user DI only the hospital check-up list is shown
    private val fragments: List<BaseBindingFragment<*, *>> = if (userDi.isEmpty()) listOf(HospitalCheckUpListFragment.newInstance())
                                                else listOf(DocumentListFragment.newInstance(userDi), HospitalCheckUpListFragment.newInstance())
    /**
     * One title per page, looked up by the same position as the pages.
     */
    private val titles = if (userDi.isEmpty()) listOf(fragment.getString(StringResources.tabTitleSecond))
                                                else listOf(fragment.getString(StringResources.tabTitleFirst), fragment.getString(StringResources.tabTitleSecond))

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the instance built at construction for that position, so every call for the same
     * position gets the same fragment object.
     */
    override fun createFragment(position: Int): Fragment = fragments[position] ?: Fragment()

    fun getTitle(position: Int) = titles[position]
}
