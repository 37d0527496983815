package com.valdevio.dallalia.ui.view.mypage

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The my page tab as a person opens it: the main screen on its my page tab, the tab provider's fragment. */
object MyPageTab {

    fun open(): MyPageFragment {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MY_PAGE, ScreenType2.Nothing, null),
        ).setup().get()
        return activity.supportFragmentManager.findFragmentByTag(ScreenType2.MY_PAGE.name) as MyPageFragment
    }

    /** The shown view under [root] with [text] as its text or description. */
    fun shown(root: View, text: String): View? {
        if (!root.isShown) return null
        if ((root is TextView && root.text.toString() == text) || root.contentDescription?.toString() == text) return root
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shown(group.getChildAt(it), text) } }
    }

    /** Taps the shown view with [text] (its clickable row) and answers the screen the app starts next. */
    fun tap(fragment: MyPageFragment, text: String): android.content.Intent? {
        var view: View? = shown(fragment.requireView(), text)!!
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        start.waitFor { shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null }
        return shadowOf(fragment.requireActivity()).nextStartedActivity
    }
}
