package baseui;

import androidx.lifecycle.ViewModelProvider;

import viewmodels.ViewModelFactoryHelper;

/**
 * Base of the injecting Hilt_*Activity bases that name injectInternal() as their hook (the video
 * consultation): v2.BaseActivity's component, and view models from the component's factory.
 */
public abstract class BaseActivity extends v2.BaseActivity {

    public void injectInternal() {
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
