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
    fun setSelected(view: View, selected: Boolean?) {
        view.isSelected = selected == true
    }
}
