package app.document.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.widget.TooltipCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object DocumentTabs {
    @JvmStatic
    fun configureTab(adapter: DocumentPagerAdapter, tab: TabLayout.Tab, position: Int) {
        // The selected tab gets its whole title in bold; start is 0 on the fresh builder, so the
        // span covers the full text.
        tab.text = if (!tab.isSelected) adapter.getTitle(position) else SpannableStringBuilder().run {
            val start = length
            append(adapter.getTitle(position))
            setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            this
        }
        // Clearing the tooltip stops the title from popping up on long press.
        TooltipCompat.setTooltipText(tab.view, null)
    }

    @JvmStatic
    fun ViewPager2.attachTo(fragment: Fragment, tabLayout: TabLayout, initialPage: Int) {
        // Only the first call sets things up, so later calls never attach a second mediator.
        if (adapter == null) {
            val pagerAdapter = DocumentPagerAdapter(fragment)
            adapter = pagerAdapter
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = configureTab(pagerAdapter, tab, tab.position)
                override fun onTabUnselected(tab: TabLayout.Tab) = configureTab(pagerAdapter, tab, tab.position)
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            TabLayoutMediator(tabLayout, this) { tab, position ->
                configureTab(pagerAdapter, tab, position)
            }.attach()
            // Swiping is off; pages change only through the tabs or currentItem.
            isUserInputEnabled = false
            // The other page stays laid out: the move to initialPage below would take a page out and put it back
            // mid-way, and a list that arrives meanwhile would not be laid out (no rows until the tabs are switched).
            offscreenPageLimit = 1
            currentItem = initialPage
        }
    }
}
