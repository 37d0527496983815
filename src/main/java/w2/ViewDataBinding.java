package w2;

import android.view.View;

/** androidx.databinding.ViewDataBinding under the name the generated bindings use (members as n_2). */
public abstract class ViewDataBinding extends n_2 {

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
