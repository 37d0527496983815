package base

import analytics.AnalyticsManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.fragment2.BaseActivity2
import com.valdevio.dallalia.component.Toolbar
import com.valdevio.dallalia.presentation.model.ActivityResultEvent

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

    fun setToolbarTitle(title: String) {
        findToolbar()?.title = title
    }

    fun setToolbarLineHidden() {
        findToolbar()?.setToolBarLine(View.GONE)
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

    fun trackScreen(screenName: String) {
        AnalyticsManager(requireContext()).logScreen(screenName)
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
    }

    /** From here on, a back press calls [onLoginStateChanged] instead of the host's default. */
    fun subscribeLoginState() {
        addBackPressedCallback { onLoginStateChanged() }
    }

    open fun onLoginStateChanged() {
    }

    private fun addBackPressedCallback(handler: () -> Unit) {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handler()
        })
    }
}
