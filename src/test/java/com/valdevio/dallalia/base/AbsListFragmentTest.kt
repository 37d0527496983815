/*
 * Uses a minimal AbsListFragment subclass that counts loadMore calls to check the paging rule and
 * the refresh indicator. applyResultState sets skip from the page just received. updateListStatus
 * sets the status that both loadMoreIfNeeded and the RefreshRecyclerView's indicator follow.
 * loadMoreIfNeeded calls loadMore only while skip is below the total and the status allows it. The
 * fragment is never attached; its methods are called directly.
 */
package com.valdevio.dallalia.base

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.component.RefreshRecyclerView
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.ResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

/** The paged lists' rule: load the next page only while pages remain and nothing is loading; the list's refresh indicator follows the status. */
@RunWith(PhoneTestRunner::class)
class AbsListFragmentTest {

    /**
     * Takes the list in the constructor so getRecyclerView works without inflating a layout.
     */
    class PagedList(private val list: RefreshRecyclerView) : AbsListFragment() {
        var loads = 0
        override fun getRecyclerView() = list
        override fun loadMore() { loads++ }
        override fun reloadData() {}
    }

    /**
     * A real RefreshRecyclerView on the application context, built from an empty attribute set.
     */
    private fun refreshList() = RefreshRecyclerView(
        ApplicationProvider.getApplicationContext(),
        Robolectric.buildAttributeSet().build()
    )

    @Test
    fun loadMoreIfNeeded_followsThePageCountAndTheStatus() {
        val screen = PagedList(refreshList())
        screen.applyResultState(ResultState(skip = 0, limit = 10, totalCount = 25))
        // skip moves past the received page: 0 plus the limit of 10 gives 10.
        assertEquals(10, screen.skip)

        // The first page is still loading: no second request.
        screen.loadMoreIfNeeded()
        assertEquals(0, screen.loads)

        // Only once the status is IDLE does the next call reach loadMore.
        screen.updateListStatus(ListStatus.IDLE)
        screen.loadMoreIfNeeded()
        assertEquals(1, screen.loads)

        // The last page reached: skip 30 of 25.
        screen.applyResultState(ResultState(skip = 20, limit = 10, totalCount = 25))
        screen.loadMoreIfNeeded()
        assertEquals(1, screen.loads)
    }

    @Test
    fun updateListStatus_drivesTheRefreshIndicator() {
        val list = refreshList()
        val screen = PagedList(list)

        // REFRESHING turns the refresh indicator on; IDLE turns it off and leaves the inner
        // RecyclerView visible.
        screen.updateListStatus(ListStatus.REFRESHING)
        assertTrue(list.isRefreshing)

        screen.updateListStatus(ListStatus.IDLE)
        assertFalse(list.isRefreshing)
        assertEquals(View.VISIBLE, list.getRecyclerView().visibility)
    }
}
