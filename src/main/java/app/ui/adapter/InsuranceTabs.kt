@file:JvmName("InsuranceBindingsKt")
@file:JvmMultifileClass

package app.ui.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.appcompat.widget.TooltipCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// Part of the facade InsuranceBindingsKt (moved out of InsuranceBindingsKt.kt unchanged): the insurance
// tabs' pager, which needs ClaimInsurancePagerAdapter and its guide and list pages.

// The insurance tabs' pager adapter, under the name these bindings use
private typealias InsuranceAdapter = ClaimInsurancePagerAdapter

fun ViewPager2.setupInsuranceTabs(fragment: Fragment?, tabLayout: TabLayout, position: Int) {
    // Setup runs once per pager; later calls with an existing adapter do nothing, so the position
    // argument is then ignored.
    if (adapter == null) {
        fragment?.let {
            adapter = InsuranceAdapter(it)
        }

        // Needs a non-null fragment on the first call; otherwise adapter is still null and this
        // cast throws.
        val pagerAdapter = adapter as InsuranceAdapter

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                for (i in 0 until tabLayout.tabCount) {
                    tabLayout.getTabAt(i)?.let { configureTab(pagerAdapter, it, i) }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        TabLayoutMediator(tabLayout, this) { tab: TabLayout.Tab, index: Int ->
            configureTab(pagerAdapter, tab, index)
        }.attach()

        // Set after attach so the tab layout follows the starting page.
        currentItem = position
        // Swiping is off, so pages change only through code or the tabs.
        isUserInputEnabled = false
    }
}

// The selected tab's title is drawn in bold, and the tab's tooltip is removed
private fun configureTab(adapter: InsuranceAdapter, tab: TabLayout.Tab, position: Int) {
    // Bold follows isSelected at the moment the tab is configured.
    val title = if (tab.isSelected) {
        SpannableStringBuilder().apply {
            val boldSpan = StyleSpan(Typeface.BOLD)
            // Start is the builder's length before the append, so the span covers exactly the
            // title; inclusive-exclusive makes text inserted at the start bold but not text added
            // at the end.
            val start = length
            append(adapter.getTitle(position))
            setSpan(boldSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    } else {
        adapter.getTitle(position)
    }
    tab.setText(title)
    // Clears the tooltip TabLayout attaches to the tab view, so a long press shows no popup.
    TooltipCompat.setTooltipText(tab.view, null)
}
