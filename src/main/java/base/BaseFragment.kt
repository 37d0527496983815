package base

import analytics.AnalyticsManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fragment2.BaseActivity2
import com.valdevio.dallalia.component.Toolbar
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.UserManager

/**
 * Base of the plain screens (no binding or view model held here), and of the binding bases: the
 * host's toolbar, screen names, the keyboard, leaving the screen and the back-press callbacks.
 */
abstract class BaseFragment : Fragment() {

    open fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
    }

    /** The host activity's toolbar (the first [Toolbar] in its views), if it has one. */
    private fun findToolbar(): Toolbar? =
        activity?.window?.decorView?.let { findToolbarIn(it) }

    private fun findToolbarIn(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbarIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    fun setToolbarTitle(title: String?) {
        findToolbar()?.title = title
    }

    /** The screen's title, shown in the host's toolbar. */
    fun setHeaderTitle(title: String?) = setToolbarTitle(title)

    fun setToolbarLineHidden() {
        findToolbar()?.setToolBarLine(View.GONE)
    }

    /** Shows [text] as the toolbar's option button, which runs [listener] when clicked. */
    fun setToolbarOption(text: String, listener: () -> Unit) {
        findToolbar()?.setToolbarOptionView(text, listener)
    }

    /**
     * Runs [action] for a logged-in user: a BaseActivity2 host asks for the login first and runs
     * it afterwards; under another host it runs only when a user is saved.
     */
    fun checkLoginAndRun(action: () -> Unit) {
        val host = activity
        if (host is BaseActivity2) {
            host.requestLogIn(action)
        } else if (UserManager.isUserInfoSaved()) {
            action()
        }
    }

    /**
     * As [checkLoginAndRun]; with checkName the logged-in user must also have passed the name check.
     */
    fun requireLogin(action: () -> Unit, checkName: Boolean = false) {
        val host = activity
        if (host is BaseActivity2) {
            host.requestLogIn(action, checkName)
        } else if (UserManager.isUserInfoSaved()) {
            action()
        }
    }

    /** Shows or hides the host toolbar's option button. */
    fun setToolbarOptionVisibility(isVisible: Boolean) {
        findToolbar()?.setVisibilityToolbarOptionView(isVisible)
    }

    fun setCancelButton() {
        findToolbar()?.setCancelButton()
    }

    /** Makes [screenName] the host's current screen and sends its screen-view event. */
    fun setScreenName(screenName: String) {
        (activity as? BaseActivity2)?.let {
            it.currentScreenName = screenName
            it.sendScreenViewEvent()
        }
    }

    /** Logs [screenName] as a screen view; a screen that names none logs nothing. */
    fun trackScreen(screenName: String?) {
        AnalyticsManager(requireContext()).logScreen(screenName ?: return)
    }

    /** Runs [action] behind the host's login gate (a signed-in user runs it at once). */
    fun runAction(action: () -> Unit) {
        val host = activity as? BaseActivity2
        if (host != null) host.requestLogIn(action) else action()
    }

    /** A message with a positive and a negative button, shown by the host's dialog queue. */
    fun showTwoButtonDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        onPositive: (View) -> Unit,
        negativeText: String?,
    ) {
        (activity as? BaseActivity2)?.showSimpleMessageDialog(
            title, message, positiveText, View.OnClickListener(onPositive), negativeText
        )
    }

    /**
     * A message whose second button shows [negativeText] and runs [onNegativeClicked]; its first
     * button ("계속 작성") only closes it. Shown by the host's dialog queue.
     */
    fun showMessageDialog(
        title: String?,
        message: String?,
        onNegativeClicked: (View) -> Unit,
        negativeText: String?,
    ) {
        (activity as? BaseActivity2)?.showSimpleMessageDialog(
            title, message, getString(app.di.StringResources.dialogNegativeButton), null,
            negativeText, View.OnClickListener(onNegativeClicked)
        )
    }

    fun hideKeyboard() {
        val host = activity ?: return
        val token = (host.currentFocus ?: view)?.windowToken ?: return
        (host.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }

    /** Leaves this screen: pops it when it is on the back stack, else finishes the host. */
    fun goBack() {
        if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    /** From here on, a back press calls [onBackPressed] instead of the host's default. */
    fun initBackPressedCallback() {
        addBackPressedCallback { onBackPressed() }
    }

    open fun onBackPressed() {
        goBack()
    }

    /** From here on, a back press calls [onLoginStateChanged] instead of the host's default. */
    fun subscribeLoginState() {
        addBackPressedCallback { onLoginStateChanged() }
    }

    open fun onLoginStateChanged() {
    }

    /** Shows the host toolbar's back arrow (as [setCancelButton] shows its close mark). */
    fun setArrowButton() {
        findToolbar()?.setArrowButton()
    }

    /** The host toolbar's back button runs [listener] instead of its default. */
    fun setBackButtonListener(listener: (View) -> Unit) {
        findToolbar()?.setBackBtnClickListener(View.OnClickListener(listener))
    }

    fun setNavigationClickListener(listener: (View) -> Unit) = setBackButtonListener(listener)

    /** Finishes the host activity, with whatever result the screen set on it. */
    open fun finish() {
        activity?.finish()
    }

    /** Leaves this screen, as [goBack]. */
    fun close() = goBack()

    private fun addBackPressedCallback(handler: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handler()
        })
    }

    /** The host activity, as the context the screens hand to dialogs, adapters and navigation. */
    val hostContext: Context
        get() = requireActivity()

    fun requireBaseActivity(): FragmentActivity = requireActivity()

    fun showToolbar() {
        findToolbar()?.visibility = View.VISIBLE
    }

    /** Shows the toolbar's back button; a click on it leaves this screen. */
    fun initBackButton() {
        findToolbar()?.let {
            it.setBackButtonVisible(View.VISIBLE)
            it.setBackBtnClickListener { goBack() }
        }
    }

    /** The host's progress indicator (BaseActivity2); nothing when the host is another activity. */
    fun showProgress() {
        (activity as? BaseActivity2)?.showProgress()
    }

    fun hideProgress() {
        (activity as? BaseActivity2)?.hideProgress()
    }

    /** The host's list dialog of [items]; the click gets the row's view and position. */
    fun showSimpleListDialog(
        items: List<*>,
        itemClickListener: adapter.ItemClickListener,
        buttonText: String?,
        dismissListener: (() -> Unit)?
    ) {
        (activity as? BaseActivity2)?.showListDialog(items, itemClickListener, buttonText, dismissListener)
    }

    /** The host's message dialog with one confirm button (base.BaseActivity). */
    fun showConfirmDialog(message: String?, confirmText: String?, confirmAction: (() -> Unit)? = null) {
        (activity as? BaseActivity)?.showConfirmDialog(message, confirmText, confirmAction)
    }

    /** The screens' permission check hook; the base checks nothing. */
    open fun onPermissionCheck() {
    }
}
