/*
 * Hosts a four-page ViewPager of pediatric lists with a linked TabLayout, a child or title header,
 * an add button and a loading overlay, and acts as the view that PediatricPagerPresenter drives.
 * onCreate reads the arguments written by newInstance, builds the adapter and presenter from them
 * and initializes the presenter. onCreateView inflates the binding, and onViewCreated notifies the
 * presenter and registers local broadcast receivers that trigger refreshes. setupViews wires the
 * pager, tabs and click listeners to presenter-supplied listeners and subscribes to RxBus
 * registration events. The presenter answers back through the view methods, and onDestroyView
 * detaches the listeners, receivers and RxBus subscriptions keyed by this fragment.
 */
package com.valdevio.dallalia.ui.view.pediatric.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.BaseTab
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.common.entity.BaseTabInfo
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.PediatricRegister
import com.valdevio.dallalia.presentation.enumeration.FeedFilterType
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.GrowthListType
import com.valdevio.dallalia.presentation.enumeration.InfantCareListType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.valdevio.dallalia.presentation.model.UserManager
import com.google.android.material.tabs.TabLayout
import fh.ListSelectDialog
import fh.FamilySelectDialog
import fh.NoticeDialog2
import gd.PediatricPagerView
import hd.PediatricPagerPresenter
import io.reactivex.disposables.CompositeDisposable
import ja.OnItemClickListener
import ka.AppConfigHolder
import lj.PediatricPagerAdapter
import o8.AppNavigator
import o8.navigateToChild
import o8.navigateToChildAsFavorite
import o8.navigateToChildAsNormal
import o8.navigateToChildRegistration
import qa.OnChildClickListener
import ta.Analytics
import v2.BaseFragment
import a7.PediatricPagerBinding
import a7.BaseTabBinding
import el.ImageLoader
import d0.ContextCompat
import l1.LocalBroadcastManager
import java.io.IOException
import java.util.ArrayList
import oa.TabInfo

/**
 * Registers itself as the tab selection listener in setupViews and removes itself in
 * onDestroyView.
 */
class PediatricPagerFragment : BaseFragment(), PediatricPagerView,
    TabLayout.OnTabSelectedListener {
    /**
     * Assigned in onCreate only when arguments are present; setupViews also uses its page count as
     * the offscreen page limit.
     */
    internal lateinit var adapter: PediatricPagerAdapter
    /**
     * Replaced on every showFamilySelector call, so dismissFamilyDialog closes only the most
     * recently created dialog.
     */
    private var familyDialog: FamilySelectDialog? = null
    private lateinit var binding: PediatricPagerBinding
    /**
     * Last visibility requested by the presenter; updateAddButton changes the button only while
     * this is true, so switching tabs cannot reveal a button the presenter hid.
     */
    private var addButtonShown = false
    /**
     * Initial page index taken from the arguments and handed to the presenter; Bundle.getInt
     * yields 0 when the key is absent.
     */
    private var position = 0
    /**
     * Cached so the age-limit notice is built once and later only re-shown.
     */
    private var warningDialog: NoticeDialog2? = null

    private lateinit var presenter: PediatricPagerPresenter

    /**
     * Registered for the "feedRefresh" action; every matching local broadcast asks the presenter
     * to reload.
     */
    private val feedRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            presenter.refresh()
        }
    }

    /**
     * Three outcomes: with no saved user the login screen opens; a saved user whose nameCheck is
     * false goes to the name check screen; otherwise showFamilyToolbar(null) opens the add-family
     * view.
     */
    private fun onAddFamilyClick(v: View) {
        Analytics.logEvent("healthfeed_family_add")

        if (UserManager.isUserInfoSaved) {
            // Relies on a saved user info flag meaning UserManager.user is set; the !! throws if
            // it is null.
            val child = UserManager.user!!
            if (!child.nameCheck) {
                AppNavigator.openNameCheck(fragmentContext())
            }else{
                showFamilyToolbar(null)
            }
        } else {
            AppNavigator.openLogin(fragmentContext())

        }
    }

    /**
     * The selector drawable shows its selected state only for MALE, so FEMALE and null both show
     * the unselected look; the loading overlay receives the same type for its default image.
     */
    override fun showGender(type: GenderType?) {
        binding.childImage.setImageDrawable(ContextCompat.getDrawable(fragmentContext(),R.drawable.receipt_gender_selector));
        binding.childImage.setSelected(type === GenderType.MALE);
        binding.loadingView.setChildDefaultImage(type);
    }

    override fun showTitle(title: String?) {
        binding.titleText.setText(title);
    }

    override fun showSelectionDialog(list: List<String>, onItemClickListener: OnItemClickListener) {
        ListSelectDialog(fragmentContext(), list, onItemClickListener).show();
    }

    override fun openChild(child: Child) {
        navigateToChild(mainActivity().navigationHost(), child);
    }


    @Throws(IOException::class)
    override fun onActivityResult(entity: ActivityResultEvent) {
        super.onActivityResult(entity)
        presenter.handleActivityResult(entity)
    }

    /**
     * The flag is always stored, but visibility is left alone while page 1 is current, since
     * onTabSelected hides the button there. Example: on page 2, true makes it VISIBLE; on page 1
     * it stays hidden until another tab is chosen.
     */
    override fun setAddButtonVisible(b: Boolean) {
        addButtonShown = b
        if (binding.viewPager.getCurrentItem() != 1) {
            binding.addButton.setVisibility(if (b) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Pages 0 to 3 each map to their own empty-list picture; any other value yields 0, and
     * setImageResource(0) clears the image.
     */
    override fun setEmptyImage(position: Int) {
        val imageRes: Int
        imageRes = when (position) {
            0 -> R.drawable.img_feed_list_empty
            1 -> R.drawable.img_infantcare_list_empty
            2 -> R.drawable.img_growth_list_empty
            3 -> R.drawable.img_temperature_list_empty
            else-> 0

        }
        binding.emptyImage.setImageResource(imageRes)
    }

    /**
     * Casts the custom view to BaseTab, so createTabs must have run first; an index with no tab
     * returns null and is ignored.
     */
    override fun setTabSelected(index: Int, selected: Boolean) {
        val tab = binding.tabLayout.getTabAt(index)
        if (tab != null) {
            val tabView = tab.customView as BaseTab
            tabView.updateNewState(selected)
        }
    }

    /**
     * Routes to the favorite or the normal child navigation depending on fav.
     */
    override fun setChildBookmarked(child: Child, fav: Boolean) {
        if (fav) navigateToChildAsFavorite(
            mainActivity().navigationHost(),
            child
        ) else navigateToChildAsNormal(
            mainActivity().navigationHost(),
            child
        )
    }


    /**
     * Shows only when the adapter has items and the config flag is on, and does nothing while the
     * fragment has no context. The first call creates, shows and caches the dialog; later calls
     * re-show it only if it is not already showing. The callback stores !checked, so ticking the
     * box turns future notices off.
     */
    override fun showNoticeIfNeeded(isEmptyAdapter: Boolean) {
        val needDialog = AppConfigHolder.getInstance().isAgeLimitNoticeEnabled()
        if (!isEmptyAdapter && needDialog) {
            val context = context
            if (context != null) {
                val dialog = warningDialog
                if (dialog == null) {
                    val obj = NoticeDialog2(
                        context,
                        "아이의 성장으로 인한\n건강피드 신규 등록 제한 안내",
                        "건강피드는\n만 12세 미만 소아 대상의 서비스로\n만 12세 이상 시, 신규 등록이\n불가능합니다.\n(단, 검진/접종 기능은 만 13세까지\n이용가능)",
                        "확인",
                        { checked: Boolean ->
                            AppConfigHolder.getInstance().setAgeLimitNoticeEnabled(!checked)
                        },
                        null,
                        null,
                        null,
                        false
                    )

                    obj.show()
                    warningDialog = obj
                    return
                } else if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
    }

    /**
     * Setting the offscreen limit to the page count keeps every page alive, e.g. 4 pages give a
     * limit of 4. The presenter's listener and a local one are both attached; the local one maps
     * the page index to a title, and unknown indexes fall back to page 0's title.
     */
    override fun setupViews() {
        binding.viewPager.let { viewPager ->
            viewPager.adapter = adapter
            viewPager.setOffscreenPageLimit(adapter.getCount())
            viewPager.addOnPageChangeListener(presenter.pageChangeListener())
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    val title = when (position) {
                        0 -> {
                            "건강피드"
                        }
                        1 -> {
                            "검진/접종"
                        }
                        2 -> {
                            "성장관리"
                        }
                        3 -> {
                            "체온관리"
                        }
                        else -> {
                            "건강피드"
                        }
                    }
                    // Passes the page title on, then refreshes the toolbar for the newly selected
                    // page.
                    paging(title)
                    updateToolbar()
                }
            })
        }

        // setupWithViewPager fills the tabs from the adapter, and this must happen before
        // createTabs, which reads the tab count and each tab's text.
        binding.tabLayout.let { tab ->
            tab.setupWithViewPager(binding.viewPager)
            tab.addOnTabSelectedListener(this)
        }
        createTabs()
        binding.addButton.setOnClickListener(presenter.addClickListener())
        binding.childImage.setOnClickListener(presenter.childImageClickListener())
        binding.familyLayout.setOnClickListener(presenter.familyClickListener())
        binding.addFamilyButton.setOnClickListener{ onAddFamilyClick(it) }
        // Keeps the loading overlay above the pager until onTabSelected calls hideLoadingView.
        binding.loadingView.bringToFront()
        subscribeToRegisterEvents()
    }

    fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    override fun openChildRegistration(child: Child) {
        navigateToChildRegistration(mainActivity().navigationHost(), child);
    }

    /**
     * Filters the RxBus subject to PediatricRegister events and opens registration for the event's
     * child. The disposable joins the CompositeDisposable stored under this fragment, and one is
     * created on first use; RxBus.unsubscribe(this) in onDestroyView is the matching cleanup.
     */
    fun subscribeToRegisterEvents() {
        val disposable = RxBus.publishSubject.ofType(PediatricRegister::class.java)
            .subscribe { openChildRegistration(it.child) }
        RxBus.disposables[this]?.let { compositeDisposable ->
            compositeDisposable.add(disposable)
        } ?: CompositeDisposable().let { compositeDisposable ->
            compositeDisposable.add(disposable)
            RxBus.disposables[this] = compositeDisposable
        }
    }

    /**
     * Passing false jumps straight to the page without the scroll animation.
     */
    override fun selectPage(page: Int) {
        binding.viewPager?.setCurrentItem(page, false)
    }

    /**
     * Requests a visible add button first, and only tab 1 then hides it, so this order decides the
     * result. Example: choosing tab 2 shows the button if addButtonShown is true, while tab 1
     * hides it. Each known tab logs its own analytics event with its label. The pager then moves
     * without animation and the loading overlay is removed.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        updateAddButton(true)
        when (tab.position) {
            0 -> Analytics.logEventWithParams("healthfeed_tab_feed", listOf(FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, "건강피드")))
            1 -> {
                Analytics.logEventWithParams("healthfeed_tab_shedule", listOf(FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, "검진/접종")))
                updateAddButton(false)
            }
            2 -> Analytics.logEventWithParams("healthfeed_tab_growth", listOf(FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, "성장관리")))
            3 -> Analytics.logEventWithParams("healthfeed_tab_temp", listOf(FirebaseEventParams(FirebaseEventProperty.BUTTON_NAME, "체온관리")))
            else -> {
            }
        }

        binding.viewPager.setCurrentItem(tab.position, false)
        hideLoadingView()
    }

    /**
     * For each existing tab, inflates a BaseTab layout and builds a TabInfo from the screen
     * density, the tab text, false and the tab count. That TabInfo is the factory for a
     * BaseTabInfo view model keyed "P_TAB_<position>" and scoped to this fragment. The view model
     * is bound and the BaseTab becomes the tab's custom view. ViewModelProvider returns an
     * existing instance for a key it already holds, so later runs reuse each tab's view model.
     * With zero tabs nothing happens.
     */
    fun createTabs() {
        binding.tabLayout.tabCount.let { tabCount ->
            if (tabCount > 0) {
                for (index in 0 until tabCount) {
                    DataBindingUtil.inflate<BaseTabBinding>(
                        LayoutInflater.from(fragmentContext()),
                        R.layout.view_base_tab,
                        binding.tabLayout.getTabAt(index)?.parent,
                        false
                    ).let { tabBinding ->
                        tabBinding.lifecycleOwner = this
                        BaseTab(tabBinding).apply {
                            TabInfo(this@PediatricPagerFragment.resources.displayMetrics.density, this@PediatricPagerFragment.binding.tabLayout.getTabAt(index)?.text.toString(), false, this@PediatricPagerFragment.binding.tabLayout.tabCount)
                                .let { tabInfo ->
                                    ViewModelProvider(this@PediatricPagerFragment, tabInfo).let { viewModelProvider ->
                                        viewModelProvider.get("P_TAB_${this@PediatricPagerFragment.binding.tabLayout.getTabAt(index)?.position}", BaseTabInfo::class.java)
                                            .also { baseTabInfo ->
                                                bindInfo(baseTabInfo)
                                            }
                                    }
                                }
                        }
                    }.also { baseTab ->
                        binding.tabLayout.getTabAt(index)?.customView = baseTab
                    }
                }
            }
        }
    }

    /**
     * The presenter hears about view creation before the toolbar is set up. The
     * "feedAlreadyRefresh" and "infantSchedule" actions both go to the presenter's receiver, while
     * "feedRefresh" goes to this fragment's own receiver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
        this.setToolbarTitle("건강피드");
        this.initToolbar()
        LocalBroadcastManager.getInstance(fragmentContext()).registerReceiver(
            feedRefreshReceiver, IntentFilter("feedRefresh")
        );
        LocalBroadcastManager.getInstance(fragmentContext()).registerReceiver(
            presenter.refreshReceiver(), IntentFilter("feedAlreadyRefresh")
        );
        LocalBroadcastManager.getInstance(fragmentContext()).registerReceiver(
            presenter.refreshReceiver(), IntentFilter("infantSchedule")
        );
    }


    /**
     * Has no effect while addButtonShown is false, and toggles clickability together with
     * visibility.
     */
    @SuppressLint("RestrictedApi")
    fun updateAddButton(visible: Boolean) {
        if (addButtonShown) {
            if (visible) {
                binding.addButton.visibility = View.VISIBLE
                binding.addButton.isClickable = true
            } else {
                binding.addButton.visibility = View.GONE
                binding.addButton.isClickable = false
            }
        }
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        binding.emptyImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun goToMain() {
        mainActivity().mainNavigator().moveTo("MAIN")
    }

    /**
     * Loads the image into the header and forwards the same value to the loading overlay.
     */
    override fun showChildImage(s: String?) {
        ImageLoader.with(requireContext()).load(s).d().e().into(binding.childImage);
        binding.loadingView.setChildImage(s);

    }

    override fun setChildAgeText(s: String?) {
        binding.childAgeText.text = s
    }

    override fun setChildName(s: String?) {
        binding.childNameText.text = s
        binding.loadingView.setChildName(s);
    }

    override fun dismissFamilyDialog() {
        familyDialog?.close();
    }

    /**
     * Logs the event, builds a new dialog over the given list and listener, shows it and marks the
     * given child as selected.
     */
    override fun showFamilySelector(
        _childList: ArrayList<RadioBtnListObject>,
        _selected: Child?,
        __onChildClick: OnChildClickListener
    ) {
        Analytics.logEvent("healthfeed_family_select")
        familyDialog = FamilySelectDialog(fragmentContext(), "가족 선택", _childList, __onChildClick)
        familyDialog!!.show()
        familyDialog!!.setSelectedChild(_selected);
        familyDialog?.show()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Only a null family opens the add-family view; any non-null family leaves the screen
     * unchanged.
     */
    override fun showFamilyToolbar(family: FamilyParcelable?) {
        if (family == null) {
            mainActivity().familyNavigator().open("addFamilyViewTypeWithToolBar")
        }
    }

    /**
     * Always shows exactly one of the two headers.
     */
    override fun toggleHeaderState(isTitle: Boolean) {
        if (isTitle) {
            binding.titleHeader.visibility = View.VISIBLE
            binding.childHeader.visibility = View.GONE
        } else {
            binding.titleHeader.visibility = View.GONE
            binding.childHeader.visibility = View.VISIBLE
        }
    }

    override fun setFloatingVisible(visible: Boolean) {
        binding.floatingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The adapter and presenter are created only when arguments exist, and presenter.initialize
     * needs the presenter, so instances should come from newInstance. The initial title passed to
     * paging is the one for page 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            this.position = bundle.getInt("position")
            val type = bundle.getSerializable("type") as? GrowthListType
            val inftantScheduleType = bundle.getSerializable("infantScheduleType") as? InfantCareListType
            val feedFilterType = bundle.getSerializable("feedFilterType") as? FeedFilterType

            adapter = PediatricPagerAdapter(childFragmentManager, type, inftantScheduleType, feedFilterType)
            presenter = PediatricPagerPresenter(this, adapter, position)
        }
        presenter.initialize()
        paging("건강피드");

    }

    /**
     * Every view method reads binding, so the presenter must not call them before this runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PediatricPagerBinding.inflate(inflater, container, false);
        return binding.root;
    }

    /**
     * Listeners and receivers are removed before super.onDestroyView, and the RxBus subscriptions
     * are disposed afterwards.
     */
    override fun onDestroyView() {
        binding.tabLayout.removeOnTabSelectedListener(this)
        // Both receivers registered in onViewCreated are removed here.
        LocalBroadcastManager.getInstance(fragmentContext()).unregisterReceiver(feedRefreshReceiver)
        LocalBroadcastManager.getInstance(fragmentContext()).unregisterReceiver(presenter.refreshReceiver())
        binding.viewPager.removeOnPageChangeListener(presenter.pageChangeListener())
        super.onDestroyView()

        RxBus.unsubscribe(this)
    }

    /**
     * Reloads through the presenter every time the fragment resumes, including the first time it
     * is shown.
     */
    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }



    /**
     * newInstance writes exactly the keys onCreate reads; null types are stored as null and read
     * back as null by the as? casts.
     */
    companion object {
        /**
         * Pediatric pager factory pediatric pager fragment.
         *
         * @return the pediatric pager fragment
         */
        fun newInstance(position: Int, type: GrowthListType?, scheduleType: InfantCareListType?, type2: FeedFilterType?): PediatricPagerFragment {
            return PediatricPagerFragment().also { fragment ->
                Bundle().also { bundle ->
                    bundle.putInt("position", position)
                    bundle.putSerializable("type", type)
                    bundle.putSerializable("infantScheduleType", scheduleType)
                    bundle.putSerializable("feedFilterType", type2)
                }.also { bundle ->
                    fragment.arguments = bundle
                }
            }
        }
    }
}
