/*
 * Shows two favorite lists, one of liked hospitals and one of drugstores, as pages of a swipeable
 * pager with tabs. newInstance stores a type and a start page in the fragment arguments, and
 * onCreate reads them back. onViewCreated builds the pager adapter on the child fragment manager,
 * moves to the start page and links the tab layout to the pager. It then calls setupTabs to give
 * each tab a custom view. setupTabs must run after setupWithViewPager, because the tabs only exist
 * once the layout is linked.
 */
package com.valdevio.dallalia.ui.view.medical.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v_2
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import base.BaseViewModelFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.BaseTab
import com.valdevio.dallalia.presentation.common.entity.BaseTabInfo
import com.valdevio.dallalia.presentation.enumeration.HospitalListType
import com.valdevio.dallalia.presentation.enumeration.MyInfoType
import com.valdevio.dallalia.presentation.viewmodel.favorite.FavoriteListViewModel
import com.valdevio.dallalia.ui.view.medical.drugstore.list.DrugStoreListFragment
import com.valdevio.dallalia.ui.view.medical.hospital.list.HospitalListFragment
import databinding.BaseTabBinding
import databinding.FragmentMyFavoriteInfoBinding
import tab.TabInfo

class MyFavoriteInfoFragment : BaseFragment() {

    lateinit var binding: FragmentMyFavoriteInfoBinding
    lateinit var adapter: FavoritePagerAdapter
    private lateinit var type: MyInfoType
    /**
     * Index of the pager page shown first. It stays 0 when the arguments carry no page.
     */
    private var page: Int = 0

    companion object {

        /**
         * Both values go into the arguments Bundle rather than fields, so they can be read again
         * in onCreate when the fragment is recreated.
         */
        fun newInstance(type: MyInfoType, page: Int) = MyFavoriteInfoFragment().apply {
            Bundle().run {
                putSerializable("type", type)
                putInt("page", page)
                this@apply.arguments = this
            }
        }
    }

    fun setupTabs() {
        // takeIf skips the loop when there are no tabs yet, for example if this runs before
        // setupWithViewPager.
        binding.tabLayout.tabCount.takeIf { it > 0 }?.let {
            for (i in 0 until it) {
                // The tab's own view is passed as parent only to build layout params. attachToRoot
                // is false because setCustomView adds the view later.
                val tabBinding = DataBindingUtil.inflate<BaseTabBinding>(
                    LayoutInflater.from(context),
                    R.layout.view_base_tab,
                    binding.tabLayout.getTabAt(i)?.view,
                    false
                )
                tabBinding.lifecycleOwner = viewLifecycleOwner

                val baseTab = BaseTab(tabBinding)
                // The key "P_TAB_<position>" gives each tab its own BaseTabInfo, scoped to this
                // fragment. If a tab or its text is null, the title passed is the string "null".
                // When an instance already exists for a key, it is returned and the TabInfo
                // factory values are not used again.
                val baseTabViewModel = ViewModelProvider(
                    this,
                    TabInfo(
                        resources.displayMetrics.density,
                        "${binding.tabLayout.getTabAt(i)?.text}",
                        false,
                        binding.tabLayout.tabCount
                    )
                ).get(
                    "P_TAB_${binding.tabLayout.getTabAt(i)?.position}",
                    BaseTabInfo::class.java
                )
                baseTab.bindInfo(baseTabViewModel)
                binding.tabLayout.getTabAt(i)?.setCustomView(baseTab)
                // Remove the long-press tooltip of the tab
                binding.tabLayout.getTabAt(i)?.view?.apply {
                    // Passing null clears the tooltip text on the tab view.
                    TooltipCompat.setTooltipText(this, null)
                }
            }
        }

    }

    /**
     * Fixed to two pages. Page index, fragment and title must stay in the same order in both
     * lists.
     */
    inner class FavoritePagerAdapter(
        fm: FragmentManager, type: MyInfoType
    ) :
        v_2(fm, 1) {

        /**
         * The page fragments are created once per adapter, so a returns the same instance each
         * time a page is asked for.
         */
        private val fragments: ArrayList<BaseViewModelFragment<out ViewDataBinding, FavoriteListViewModel>> =
            arrayListOf(
                HospitalListFragment.newInstance(HospitalListType.LIKE_HOSPITAL),
                DrugStoreListFragment.newInstance(),
            )

        /**
         * requireContext throws when the fragment is not attached. The adapter is only built in
         * onViewCreated, where it is attached.
         */
        private val titles: ArrayList<String> = arrayListOf(
            requireContext().getString(R.string.favorite_info_fragment_hospital_title),
            requireContext().getString(R.string.favorite_info_fragment_drugstore_title)
        )

        override fun a(requestedPage: Int): Fragment = fragments[requestedPage]

        override fun getCount(): Int = fragments.size

        /**
         * A position past the end of titles, for example 2, throws instead of returning null.
         */
        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // If the fragment is not created through newInstance, type stays uninitialized, and
            // reading it in onViewCreated throws.
            type = it.getSerializable("type") as MyInfoType
            page = it.getInt("page")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMyFavoriteInfoBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(requireContext().getString(R.string.favorite_info_fragment_title))
        setPageTitle(requireContext().getString(R.string.favorite_info_fragment_title))

        this.initToolbar()

        // childFragmentManager nests the page fragments inside this fragment's lifecycle.
        adapter = FavoritePagerAdapter(childFragmentManager, type = type)
        binding.viewPager.adapter = this.adapter
        // With a limit equal to the page count (2), both list pages are kept alive while the user
        // swipes.
        binding.viewPager.offscreenPageLimit = adapter.count
        // The page is selected without animation, before the tabs are linked, so the matching tab
        // starts selected.
        binding.viewPager.setCurrentItem(page, false)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        setupTabs()
    }


}
