package com.valdevio.dallalia.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import base.BindingDialogFragment;
import kotlin.jvm.functions.Function1;

/**
 * Base of FenneViaDialog: the binding made by the handed-in inflater, the views set up and the
 * view model observed once the view exists, and view models made by the app's factory.
 */
public abstract class Hilt_FenneViaDialog<VB extends ViewBinding> extends BindingDialogFragment<VB> {

    public Hilt_FenneViaDialog(Function1<? super LayoutInflater, ? extends VB> inflate) {
        super((Function1<LayoutInflater, VB>) (Function1) inflate);
    }

    public abstract void setupViews();

    public abstract void observeViewModel();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        observeViewModel();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodels.ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
