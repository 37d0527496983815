package app.databinding;

import android.view.View;

/** androidx.databinding.ViewDataBinding under the name the generated bindings use (members as databinding.ViewDataBinding). */
public abstract class ViewDataBinding extends databinding.ViewDataBinding {

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
