/*
 * Abstract data-binding mapper whose androidx overrides forward to the short abstract methods of
 * its subclasses. collectDependencies copies the list from a() into a new ArrayList, so callers
 * get a modifiable list even from the empty default. Both getDataBinder overloads pass the
 * component on only when it is an e_2 and pass null otherwise. convertBrIdToString always returns
 * null.
 */
package w2;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * androidx.databinding.DataBinderMapper under the short member names of the generated mappers:
 * a = collectDependencies, b/c = getDataBinder (one view / several views), d = getLayoutId.
 */
public abstract class d_2 extends androidx.databinding.DataBinderMapper {

    public List<androidx.databinding.DataBinderMapper> a() {
        return Collections.emptyList();
    }

    public abstract androidx.databinding.ViewDataBinding b(e_2 component, View view, int layoutId);

    public abstract androidx.databinding.ViewDataBinding c(e_2 component, View[] views, int layoutId);

    public abstract int d(String tag);

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        return new ArrayList<>(a());
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(
            androidx.databinding.DataBindingComponent component, View view, int layoutId) {
        // A component of any other DataBindingComponent type reaches b as null instead of failing
        // a cast.
        return b(component instanceof e_2 ? (e_2) component : null, view, layoutId);
    }

    @Override
    public androidx.databinding.ViewDataBinding getDataBinder(
            androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
        return c(component instanceof e_2 ? (e_2) component : null, views, layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return d(tag);
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
