package com.valdevio.dallalia.ui.view.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.dialog.PopupBannerDialog
import app.global.AppGlobals
import app.log2.LogRepository
import androidx.lifecycle.ViewModelProvider
import app.maintab.ScreenType2
import app.navigation2.Navigator
import app.navigation7.TabProvider
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import components.ComponentSource
import deeplink.DeepLinkHandler
import Io.ActivityComponentManager
import base.BaseActivity
import kotlinx.coroutines.launch
import viewmodels.ViewModelFactoryHelper

/**
 * The main screen: a tab bar over the fragment of the selected tab. The tab fragments come from
 * the [TabProvider] that the application's component sets; a tab whose fragment the provider
 * can't create yet stays empty. Back goes through [MainViewModel]: the app-exit banner, or a second
 * press within two seconds, closes the app; the main event popup shows on start. Its tabs' login and
 * name checks run through [BaseActivity]; it hands out the program's component (the tabs' entry points).
 */
class RenewalMainActivity : BaseActivity(), ComponentSource {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    @JvmField
    var tabProvider: TabProvider? = null

    /** Where the popups' banner exposure and click logs go. */
    @JvmField
    var bannerLogRepository: LogRepository? = null

    private val mainViewModel: MainViewModel by viewModels()

    private val tabViews = mutableMapOf<ScreenType2, TextView>()

    /** The tabs' activity-scoped view models come from the application's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forActivity(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as RenewalMainActivityInjector).injectRenewalMainActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renewal_main)

        val tabBar = findViewById<LinearLayout>(R.id.mainTabBar)!!
        (tabProvider?.tabs ?: ScreenType2.entries).forEach { tab ->
            val view = TextView(this).apply {
                text = getString(tabTitle(tab))
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColorStateList(context, R.color.main_tab_text))
                setOnClickListener { selectTab(tab) }
            }
            tabBar.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews[tab] = view
        }

        val restoredTag = supportFragmentManager.findFragmentById(R.id.mainContainer)?.tag
        if (savedInstanceState != null && restoredTag != null) {
            tabViews.forEach { (type, view) -> view.isSelected = type.name == restoredTag }
        } else {
            selectTab(requestedTab(intent) ?: tabViews.keys.first())
            if (savedInstanceState == null) requestedTab(intent)?.let { handOn(it, intent) }
        }

        observeMainViewModel()
        onBackPressedDispatcher.addCallback(this) { mainViewModel.onBackPressed() }
        mainViewModel.init()
        // On a cold start the scheme screen's launch intent comes through the splash as "EXTRAS".
        if (savedInstanceState == null) {
            intent.getParcelableExtra<Intent>(EXTRA_LINK)?.let { DeepLinkHandler(this).handleLinkIntent(it) }
        }
    }

    private fun observeMainViewModel() {
        mainViewModel.popupBannerLiveData.observe(this) { (type, banner) ->
            PopupBannerDialog(
                this,
                type,
                banner,
                onTimeout = { mainViewModel.skipTime.saveTime(SkipTimeType.MAIN_EVENT_POP_UP) },
                showBannerLog = { bannerId, screenName -> sendBannerLog(bannerId, screenName, click = false) },
                clickBannerLog = { bannerId, screenName -> sendBannerLog(bannerId, screenName, click = true) },
            ).show()
        }
        mainViewModel.backPressLiveData.observe(this) { exit -> if (exit) finishAffinity() }
        mainViewModel.message.observe(this) { message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
        // The user's latest check-up result, loaded once the main screen starts (MainViewModel.loadInspections): one
        // that waits for the user (the states the view model keeps, checkInspectionType) opens its page, which offers
        // the result's consultation to receive today or to book.
        mainViewModel.inspectionLiveData.observe(this) { inspection ->
            if (inspection.state?.checkInspectionType() == true && !inspection.isCompleted) {
                Navigator(this).fragmentLauncher.showInspectionSelect(inspection)
            }
        }
    }

    private fun sendBannerLog(bannerId: Any, screenName: String, click: Boolean) {
        val repository = bannerLogRepository ?: return
        val request = LogBannerEntity.Request(bannerId.toString(), screenName, AppGlobals.pref.getDeviceUuid())
        lifecycleScope.launch {
            runCatching {
                if (click) repository.sendBannerClickLog(request) else repository.sendBannerLog(request)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        requestedTab(intent)?.let {
            selectTab(it)
            handOn(it, intent)
        }
    }

    /**
     * The tab's page and bundle go to the new tab fragment as fragment results: the community tab
     * reads the bundle as "deeplink", the others their page and the bundle ("innerBundle") as "child_tabs".
     */
    private fun handOn(tab: ScreenType2, intent: Intent) {
        val childTabs = intent.getSerializableExtra(EXTRA_CHILD_TABS) as? ScreenType2.ChildType
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        if (tab == ScreenType2.COMMUNITY && bundle != null) {
            supportFragmentManager.setFragmentResult(RESULT_DEEPLINK, bundle)
        }
        if (childTabs != null && childTabs != ScreenType2.Nothing) {
            supportFragmentManager.setFragmentResult(
                RESULT_CHILD_TABS,
                bundleOf(EXTRA_CHILD_TABS to childTabs, "innerBundle" to bundle),
            )
        }
    }

    /** The tab that the intent asks for ([buildIntent]'s "tabs"), when the bar has it. */
    private fun requestedTab(intent: Intent?): ScreenType2? =
        (intent?.getSerializableExtra(EXTRA_TABS) as? ScreenType2)?.takeIf { it in tabViews }

    private fun selectTab(tab: ScreenType2) {
        tabViews.forEach { (type, view) -> view.isSelected = type == tab }
        val fragment = tabProvider?.createFragment(tab) ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, fragment, tab.name)
            .commitNow()
    }

    companion object {
        const val EXTRA_TABS = "tabs"
        const val EXTRA_CHILD_TABS = "childTabs"
        const val EXTRA_BUNDLE = "bundle"
        const val EXTRA_LINK = "EXTRAS"
        const val RESULT_CHILD_TABS = "child_tabs"
        const val RESULT_DEEPLINK = "deeplink"

        /**
         * Opens the main screen on [tabs] (an open main screen is brought to front and switches
         * tab); [childTabs] and [bundle] ride along for the tab's page.
         */
        fun buildIntent(
            context: Context,
            tabs: ScreenType2,
            childTabs: ScreenType2.ChildType,
            bundle: Bundle?,
        ): Intent = Intent(context, RenewalMainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_TABS, tabs)
            putExtra(EXTRA_CHILD_TABS, childTabs)
            putExtra(EXTRA_BUNDLE, bundle)
        }
    }

    private fun tabTitle(tab: ScreenType2): Int = when (tab) {
        ScreenType2.HOME -> R.string.main_tab_home
        ScreenType2.MEDICAL_LIST -> R.string.main_tab_medical_list
        ScreenType2.COMMUNITY -> R.string.main_tab_community
        ScreenType2.SHOPPING -> R.string.main_tab_shopping
        ScreenType2.MY_PAGE -> R.string.main_tab_my_page
    }
}
