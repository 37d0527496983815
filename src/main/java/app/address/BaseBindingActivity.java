package app.address;

import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * A binding activity whose view models come from the component's factory; it has no fields to inject.
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends DDSActivity<VB> {

    public BaseBindingActivity(Function1<LayoutInflater, VB> function1) {
        super(function1);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
