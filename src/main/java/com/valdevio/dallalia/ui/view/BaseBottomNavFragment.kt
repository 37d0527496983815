package com.valdevio.dallalia.ui.view

import androidx.fragment.app.FragmentActivity
import base.BaseFragment

/**
 * Base of the screens opened from the main tabs in their own host activity: the host as context,
 * the toolbar with its back button, and leaving with a result.
 */
abstract class BaseBottomNavFragment : BaseFragment() {

    /** The host activity, as the context the screen hands to dialogs and views. */
    fun baseContext(): FragmentActivity = requireActivity()

    /** Shows the host's toolbar with its back button. */
    fun setupToolbar() {
        showToolbar()
        initBackButton()
    }

    /** Called before leaving: closes the keyboard. */
    open fun prepareForExit() {
        hideKeyboard()
    }

    /** Hook for a screen holding map resources to release them before it leaves; nothing here. */
    open fun releaseMapResources() {
    }

    /** Hook for a screen that searches, called when a search has finished; nothing here. */
    open fun onSearchFinished() {
    }

    /** Finishes the host with the result the screen set on it. */
    open fun finishWithResult() {
        finish()
    }
}
