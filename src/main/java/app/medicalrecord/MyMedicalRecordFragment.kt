package app.medicalrecord

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.AnalyticsManager
import app.config.UserSession
import app.fragment.AccountRepository
import app.maintab.ScreenType2
import app.tab.TabFragmentFactory
import com.google.android.material.tabs.TabLayout
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity

/**
 * The main screen's medical records tab: a strip of its pages (the records list, then the
 * [ScreenType2.MedicalTab] pages) over the page shown, each page made by [navigationFactory]. The shell
 * picks a page with the "child_tabs" fragment result (the page under [RenewalMainActivity.EXTRA_CHILD_TABS],
 * its arguments under "innerBundle"), which is handed on to the pages. A page shown is told so by the results it
 * listens for.
 */
class MyMedicalRecordFragment : HiltFragmentBase<MyMedicalRecordBinding>(MyMedicalRecordBinding::inflate) {

    lateinit var viewModelFactory: AnalyticsManager
    lateinit var loginNavigation: AccountRepository
    lateinit var navigationFactory: TabFragmentFactory
    lateinit var userManagerInterceptor: UserSession

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = binding.pageTabs
        navigationFactory.tabs.forEach { page -> tabs.addTab(tabs.newTab().setText(pageTitle(page)).setTag(page), false) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showPage(tab.tag as ScreenType2.ChildType)
                // The pages listen for their own title (the pharmacies reload), the visited hospitals
                // for "OwnMedicalRecord" on the screen's fragment manager (they load their list).
                childFragmentManager.setFragmentResult(tab.text.toString(), bundleOf("TAB_SELECT_TYPE" to "TAB_SELECT"))
                parentFragmentManager.setFragmentResult(OWN_MEDICAL_RECORD, Bundle())
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A restored state brings its page back with it; the strip marks it.
        val shown = childFragmentManager.findFragmentById(R.id.medicalRecordContainer)?.tag
        val current = navigationFactory.tabs.indexOfFirst { pageName(it) == shown }.coerceAtLeast(0)
        tabs.getTabAt(current)?.select()

        parentFragmentManager.setFragmentResultListener(CHILD_TABS, viewLifecycleOwner) { _, result ->
            @Suppress("DEPRECATION")
            val page = result.getSerializable(RenewalMainActivity.EXTRA_CHILD_TABS) as? ScreenType2.ChildType
            page?.let { navigationFactory.tabs.indexOf(it) }?.takeIf { it >= 0 }?.let { tabs.getTabAt(it)?.select() }
            childFragmentManager.setFragmentResult(CHILD_TABS, result)
        }
    }

    private fun showPage(page: ScreenType2.ChildType) {
        if (childFragmentManager.findFragmentById(R.id.medicalRecordContainer)?.tag == pageName(page)) return
        childFragmentManager.beginTransaction()
            .replace(R.id.medicalRecordContainer, navigationFactory.createFragment(page), pageName(page))
            .commit()
    }

    private fun pageName(page: ScreenType2.ChildType): String = (page as? ScreenType2.MedicalTab)?.name ?: RECORDS

    private fun pageTitle(page: ScreenType2.ChildType): Int = when (page) {
        ScreenType2.MedicalTab.HOSPITAL -> R.string.medical_record_page_hospital
        ScreenType2.MedicalTab.PHARMACY -> R.string.medical_record_page_pharmacy
        ScreenType2.MedicalTab.MEDICINE_MANAGEMENT -> R.string.medical_record_page_medicine
        ScreenType2.Nothing -> R.string.medical_record_page_records
    }

    companion object {
        /** The fragment result that picks the page: [RenewalMainActivity.EXTRA_CHILD_TABS] and "innerBundle". */
        const val CHILD_TABS = "child_tabs"
        private const val RECORDS = "RECORDS"
        private const val OWN_MEDICAL_RECORD = "OwnMedicalRecord"

        fun newInstance(): MyMedicalRecordFragment = MyMedicalRecordFragment()
    }
}
