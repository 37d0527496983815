package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is the root of the binding that inflateBinding makes; the binding lives
 * from onCreateView to onDestroyView.
 */
abstract class ViewBindingScreen(private val inflateBinding: (LayoutInflater) -> ViewBinding) : Fragment() {

    private var currentBinding: ViewBinding? = null

    /** The binding as the subclass's own type (the one inflateBinding makes). */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> requireBinding(): VB =
        checkNotNull(currentBinding) { "The binding is read outside the view's lifetime." } as VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = inflateBinding(inflater)
        currentBinding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
