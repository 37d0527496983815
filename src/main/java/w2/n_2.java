package w2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

/**
 * androidx.databinding.ViewDataBinding under the short member names that the generated bindings
 * call: z = mapBindings, v = inflateInternal, K = setRootTag, F = requestRebind, d =
 * notifyPropertyChanged, P = updateLiveDataRegistration, r = getColorFromResource, G/H =
 * safeUnbox; a binding implements k = executeBindings, u = hasPendingBindings, w = invalidateAll,
 * B = onFieldChange and M = setVariable.
 */
public abstract class n_2 extends androidx.databinding.ViewDataBinding {

    /** ViewDataBinding.IncludedLayouts. */
    public static class i_2 extends IncludedLayouts {
        public i_2(int bindingCount) {
            super(bindingCount);
        }
    }

    protected n_2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected static Object[] z(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings((androidx.databinding.DataBindingComponent) bindingComponent, root,
                numBindings, includes, viewsWithIds);
    }

    protected static <T extends androidx.databinding.ViewDataBinding> T v(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    protected static int r(View view, int resourceId) {
        return getColorFromResource(view, resourceId);
    }

    protected static int G(Integer boxed) {
        return safeUnbox(boxed);
    }

    protected static boolean H(Boolean boxed) {
        return safeUnbox(boxed);
    }

    protected void K(View root) {
        setRootTag(root);
    }

    protected void F() {
        requestRebind();
    }

    public void d(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    protected boolean P(int localFieldId, LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }

    protected abstract void k();

    protected abstract boolean u();

    protected abstract void w();

    protected abstract boolean B(int localFieldId, Object object, int fieldId);

    protected abstract boolean M(int variableId, Object value);

    @Override
    protected void executeBindings() {
        k();
    }

    @Override
    public boolean hasPendingBindings() {
        return u();
    }

    @Override
    public void invalidateAll() {
        w();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return B(localFieldId, object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return M(variableId, value);
    }
}
