/*
 * Abstract data-binding holder for a layout with a single FragmentContainerView, whose concrete
 * subclass is produced elsewhere. Both static factories end in the four-argument overload. It
 * passes the fragment_container layout id to n_2.v and casts the result to this type. The
 * three-argument form always supplies a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import w2.n_2;

public abstract class FragmentContainerBinding extends databinding.ViewDataBinding {
    // views
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Stores the container view it is given. The binding component, root and local field count are
     * forwarded untouched to ViewDataBinding.
     */
    public FragmentContainerBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,  FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }


    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Calls DataBindingUtil.getDefaultComponent() before delegating. The overload with a component skips it.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if n_2.v returns a binding of any other type for
        // this layout id.
        return (FragmentContainerBinding)n_2.v(inflater, LayoutIds.fragment_container, root, attachToRoot, bindingComponent);
    }
}
