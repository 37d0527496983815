package app.url

import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import components.ComponentSource
import viewmodels.ViewModelFactoryHelper

/**
 * Base of the web container activity: a BaseActivity whose component is the application's, and
 * whose view models come from that component's factory.
 */
abstract class InjectedWebViewActivity : BaseActivity(), ComponentSource {

    override fun generatedComponent(): Any =
        (application as componentsupport.ComponentSource).component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forActivity(this, super.defaultViewModelProviderFactory)
}
