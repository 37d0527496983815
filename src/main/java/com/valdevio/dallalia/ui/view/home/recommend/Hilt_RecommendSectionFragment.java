package com.valdevio.dallalia.ui.view.home.recommend;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.fragment2.BaseBindingFragment;
import app.global.MessageViewModel;
import factories.ViewModelFactoryHelper;

/**
 * Base for the home recommend section fragment. It has no injected members; its view models come
 * from the application's component.
 */
public abstract class Hilt_RecommendSectionFragment<B extends ViewDataBinding, VM extends MessageViewModel>
        extends BaseBindingFragment<B, VM> {

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
