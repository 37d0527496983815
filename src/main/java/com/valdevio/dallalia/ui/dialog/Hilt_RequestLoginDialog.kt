package com.valdevio.dallalia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import base.BindingDialogFragment

/**
 * Base of RequestLoginDialog: the binding made by the handed-in inflater, the dialog drawn in the
 * subclass's theme, click listeners bound and the view model observed once the view exists,
 * members injected once from the app's component, and view models made by the app's factory.
 */
abstract class Hilt_RequestLoginDialog<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    BindingDialogFragment<VB>(inflate) {

    abstract val themeResId: Int

    private var injected = false

    abstract fun bindClickListeners()

    abstract fun observeViewModel()

    override fun getTheme(): Int = themeResId

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (Io.g_2(this).s() as RequestLoginDialogInjector).injectRequestLoginDialog(this as RequestLoginDialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        observeViewModel()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewmodels.ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
