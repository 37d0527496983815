/*
 * Gives the claim flow's pager container and its pages shared behaviour on top of BaseFragment. A
 * subclass assigns binding before onCreateView runs; back presses and the toolbar back button both
 * go to setCancelMessage, which subclasses fill in and whose base version does nothing. The
 * subtitle is kept by setToolbarSubTitle and only shown when showToolbarSubTitle finds a Toolbar
 * in the window. Attach builds the context wrapper once and injects members here only for
 * ClaimInsuranceProgressContainerFragment; the page bases do their own injection after calling
 * super.onAttach.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fragment2.BaseActivity2
import app.insurance.list.ClaimInsuranceProgressContainerFragmentInjector
import com.valdevio.dallalia.presentation.common.entity.SimpleMessageDialogEntity
import com.valdevio.dallalia.component.Toolbar
import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel
import dagger.hilt.internal.Preconditions

/**
 * Base of the claim flow's pager container: it holds the binding and the step view model, leads
 * back presses to the leave-the-flow confirmation, shows the step subtitle and the loading state,
 * and (as the Hilt base) injects the container's members once it is attached.
 */
abstract class BaseViewPagerFragment<B : ViewDataBinding, VM : ViewModel> :
    base.BaseFragment(), components.ComponentSource {

    /**
     * Must be assigned before onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: B

    abstract val viewModel: VM

    val mainViewModel: MainViewModel by activityViewModels()

    private var toolbarSubTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With the view's lifecycle as owner, LiveData bound in the layout stops updating once the
        // view is destroyed, even if the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    open fun binding(body: (B) -> Unit) {
        body(binding)
    }

    /** Asks whether to leave the flow; the container says how. */
    open fun setCancelMessage() {
    }

    /** Back presses ask before leaving the flow. */
    fun setViewPagerFragmentListener() {
        // The callback is tied to this fragment's lifecycle, so it only intercepts back while the
        // fragment is started and is removed when it is destroyed; each further call adds another
        // callback.
        requireActivity().onBackPressedDispatcher.addCallback(this) { setCancelMessage() }
    }

    fun firebaseLogScreen() {
        trackScreen(javaClass.simpleName)
    }

    fun initToolbar() {
        showToolbar()
        setBackButtonListener { setCancelMessage() }
    }

    /** Leaves the claim flow by closing its host. */
    fun cancel() {
        activity?.finish()
    }

    fun setToolbarSubTitle(title: String) {
        toolbarSubTitle = title
    }

    /** Shows the kept subtitle on the host's toolbar. */
    fun showToolbarSubTitle() {
        // A window without a decor view or without any Toolbar leaves the subtitle unchanged; a
        // subtitle never set is written as null.
        activity?.window?.decorView?.let { findToolbarIn(it) }?.subTitle = toolbarSubTitle
    }

    /**
     * Depth-first search: a view is checked before its children, and the first Toolbar met in
     * child order is returned.
     */
    private fun findToolbarIn(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbarIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    fun setArrowBackButton() = setArrowButton()

    /** A view model's message dialog, shown by the host's dialogs. */
    fun showMessageDialog(entity: SimpleMessageDialogEntity) = with(entity) {
        (activity as? BaseActivity2)?.showSimpleMessageDialog(
            title, message, positive, positiveClickListener, negative, negativeClickListener, cancelListener, isCancelable
        )
    }

    fun showLoading() = showProgress()

    fun hideLoading() = hideProgress()

    // Hilt base: the fragment's context wrapper, component and one-time member injection.
    private var componentContext: ContextWrapper? = null
    private var disableGetContextFix = false
    @Volatile
    private var componentManager: Io.FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        injectIfNeeded()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Preconditions.checkState(
            componentContext == null || Io.FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        injectIfNeeded()
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = Io.FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun getComponentManager(): Io.FragmentComponentManager =
        componentManager ?: synchronized(componentLock) {
            // The second check under the lock keeps two threads from building separate managers,
            // and @Volatile makes the one built visible to the others.
            componentManager ?: Io.FragmentComponentManager(this).also { componentManager = it }
        }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewmodels.ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * Only the progress container is injected here; other subclasses get no members from this
     * method, and the flag is still set so a repeated attach does nothing.
     */
    private fun injectIfNeeded() {
        if (!injected) {
            injected = true
            if (this is ClaimInsuranceProgressContainerFragment) {
                (generatedComponent() as ClaimInsuranceProgressContainerFragmentInjector)
                    .injectProgressFragment(this)
            }
        }
    }

    /**
     * Inflating through the clone gives the fragment's views the wrapper made for this fragment
     * rather than the plain inflater's context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        return localInflater.cloneInContext(Io.FragmentComponentManager.createContextWrapper(localInflater, this))
    }
}
