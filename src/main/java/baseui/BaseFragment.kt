package baseui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.fragment2.BaseActivity2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the video-consultation screens (their Hilt_* bases): initBase() takes over the back
 * button (onCallBackPressed, which leaves the screen unless a screen overrides it) and
 * releaseBase() gives it back and disposes what the screen added.
 */
abstract class BaseFragment : base.BaseFragment() {

    private var disposables = CompositeDisposable()

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onCallBackPressed()
        }
    }

    val hostActivity: Activity
        get() = requireActivity()

    val activityContext: Context
        get() = requireActivity()

    /** Where a screen observes its binding; nothing by default. */
    open fun observeBinding() {
    }

    open fun onCallBackPressed() {
        finishScreen()
    }

    fun initBase() {
        if (disposables.isDisposed) disposables = CompositeDisposable()
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    fun releaseBase() {
        backPressedCallback.remove()
        disposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun finishScreen() {
        activity?.finish()
    }

    /** Leaves the call: the call screens are the whole activity. */
    fun finishCall() {
        finishScreen()
    }

    /** Asks for permissions that were refused: [onSettings] opens the settings, [onDeny] gives up. */
    fun showPermissionDialog(title: String, onSettings: (View) -> Unit, onDeny: (View?) -> Unit) {
        (activity as? BaseActivity2)?.showNeverAskForPermissionDialog(
            title,
            View.OnClickListener { onSettings(it) },
            View.OnClickListener { onDeny(it) },
        )
    }

    fun showPermissionRationale(title: String, allow: () -> Unit, deny: () -> Unit) {
        showPermissionDialog(title, { allow() }, { deny() })
    }
}
