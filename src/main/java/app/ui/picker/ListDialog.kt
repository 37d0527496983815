/*
 * Shows a dialog with an optional title and a list of strings, at 80% of the screen width. Picking
 * a row passes its position to the callback and then closes the dialog. Screen size comes from a
 * Hilt entry point on the activity, resolved when the dialog is constructed.
 */
package app.ui.picker

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.display.DisplayMetricsSource as ScreenMetrics
import dagger.hilt.EntryPoints
import listbinding.ListWithTitlesBinding

class ListDialog(
    activity: Activity,
    private val title: String?,
    private val items: List<String>,
    private val itemClickListener: (Int) -> Unit
) : Dialog(activity) {

    interface DialogComponent {
        val screenMetrics: ScreenMetrics
    }

    /**
     * Resolved eagerly, so the activity's Hilt components must expose DialogComponent when the
     * dialog is created.
     */
    private val component = EntryPoints.get(activity, DialogComponent::class.java)

    private lateinit var binding: ListWithTitlesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListWithTitlesBinding.inflate(layoutInflater)
        // Content is set before the window is sized, so the width change applies to the inflated
        // layout.
        setContentView(binding.root)

        setupWindow()
        bindContent()
        fitWidthToScreen()
    }

    private fun setupWindow() {
        window?.setDimAmount(0.4f)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun bindContent() {
        binding.tvTitle.text = title
        // A null or empty title hides the title view entirely.
        binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.recyclerView.adapter = StringListAdapter(items) { position ->
            itemClickListener(position)

            // The callback runs first, then the dialog closes.
            dismiss()
        }

        // Tapping this view dismisses the dialog without invoking the callback.
        binding.titleText.setOnClickListener { dismiss() }
    }

    private fun fitWidthToScreen() = window!!.let {
        val params = it.attributes.apply {
            // For example, a width of 1080 gives 864.
            width = (component.screenMetrics.width * 0.8).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        it.attributes = params
    }
}
