/*
 * Inflates fragment_pip and finds its four TextViews up front, so callers read them as plain
 * properties. Only inflate builds an instance, because the constructor is private.
 */
package com.valdevio.dallalia.feature.pip.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valdevio.dallalia.R

/** The view binding of layout/fragment_pip: the four texts PipFragment fills. */
class FragmentPipBinding private constructor(
    private val rootView: View,
    val displayTitleTextView: TextView,
    val hospitalTitleTextView: TextView,
    val nextReceptionTextView: TextView,
    val userNameTextView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPipBinding {
            // The layout is inflated unattached so the returned view is the layout itself; the
            // next line attaches it by hand.
            val root = inflater.inflate(R.layout.fragment_pip, parent, false)
            // A null parent skips attaching even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // requireViewById throws IllegalArgumentException for a missing id, so a layout
            // lacking any of the four views fails here at inflate time.
            return FragmentPipBinding(
                root,
                root.requireViewById<TextView>(R.id.displayTitleTextView),
                root.requireViewById<TextView>(R.id.hospitalTitleTextView),
                root.requireViewById<TextView>(R.id.nextReceptionTextView),
                root.requireViewById<TextView>(R.id.userNameTextView),
            )
        }
    }
}
