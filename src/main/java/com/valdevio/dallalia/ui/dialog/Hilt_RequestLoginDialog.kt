package com.valdevio.dallalia.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.dialog.BaseBottomSheetFragment

/**
 * Base of RequestLoginDialog: a bottom sheet (BaseActivity2 queues and shows it as one) whose
 * binding the handed-in inflater makes, drawn in the subclass's theme; the sheet's observers are
 * the subclass's observeViewModel and its views are set up by bindClickListeners. Members are
 * injected once from the app's component, and view models made by the app's factory.
 */
abstract class Hilt_RequestLoginDialog<VB : ViewDataBinding>(inflate: (LayoutInflater) -> VB) :
    BaseBottomSheetFragment<VB>(inflate) {

    abstract val themeResId: Int

    private var injected = false

    abstract fun bindClickListeners()

    abstract fun observeViewModel()

    override fun getTheme(): Int = themeResId

    override fun setupObservers() = observeViewModel()

    override fun initViews() = bindClickListeners()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (Io.FragmentComponentManager(this).generatedComponent() as RequestLoginDialogInjector).injectRequestLoginDialog(this as RequestLoginDialog)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewmodels.ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
