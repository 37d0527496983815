package w2;

import android.view.View;

/**
 * androidx.databinding.ViewDataBinding (through databinding.ViewDataBinding, which holds the short
 * helpers) under the short member names that the generated bindings call: z = mapBindings, v = inflateInternal, K = setRootTag, F = requestRebind, d =
 * notifyPropertyChanged, P = updateLiveDataRegistration, r = getColorFromResource, G/H =
 * safeUnbox; a binding implements k = executeBindings, u = hasPendingBindings, w = invalidateAll,
 * B = onFieldChange and M = setVariable.
 */
public abstract class n_2 extends databinding.ViewDataBinding {

    /** ViewDataBinding.IncludedLayouts. */
    public static class i_2 extends IncludedLayouts {
        public i_2(int bindingCount) {
            super(bindingCount);
        }
    }

    protected n_2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
