package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The base of the screens that draw themselves with Compose (setContent); their view models come from the
 * application's component, like the injected activities' (Ho.DefaultViewModelFactories).
 */
abstract class BaseComposeActivity : ComponentActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Ho.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
