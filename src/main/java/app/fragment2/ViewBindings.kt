package app.fragment2

import android.view.View

/**
 * The bindings' visibility and selection adapters: true shows the view, false or null hides it
 * (GONE, taking no space); setSelected sets the selected state.
 */
object ViewBindings {

    private fun View.showIf(visible: Boolean?) {
        visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun setVisibleIf(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun setViewVisibility(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun setVisibility(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun bindVisible(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun setBooleanState(view: View, visible: Boolean?) = view.showIf(visible)

    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean?) = view.showIf(visible)

    /** Like the others, but false or null keeps the view's space (INVISIBLE). */
    @JvmStatic
    fun setVisibleOrInvisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }

    /** true enables the view, false or null disables it. */
    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean?) {
        view.isEnabled = enabled == true
    }

    @JvmStatic
    fun setSelected(view: View, selected: Boolean?) {
        view.isSelected = selected == true
    }
}
