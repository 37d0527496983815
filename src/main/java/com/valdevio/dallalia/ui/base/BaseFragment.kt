package com.valdevio.dallalia.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.valdevio.dallalia.presentation.model.ActivityResultEvent

/**
 * Base of the screens typed by their binding and a second type (their view model or router). A
 * subclass assigns [binding] (or calls [setBinding]) in onCreateView before calling super, which
 * returns the binding's root. A screen with a view model overrides [viewModel].
 */
abstract class BaseFragment<B : ViewDataBinding, VM> : base.BaseFragment() {

    lateinit var binding: B

    open val viewModel: VM? = null

    @JvmName("assignBinding")
    fun setBinding(binding: B) {
        this.binding = binding
    }

    fun requireBinding(): B = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    /** A result for this screen reaches each of its result hooks as one event. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val event = ActivityResultEvent(requestCode, resultCode, data)
        onActivityResultEvent(event)
        handleActivityResult(event)
        onActivityResult(event)
    }

    open fun handleActivityResult(activityResultEvent: ActivityResultEvent) {
    }

    open fun onActivityResult(activityResultEvent: ActivityResultEvent) {
    }

    open fun onNavigateUp() {
        navigateUp()
    }

    fun navigateUp() {
        goBack()
    }
}
