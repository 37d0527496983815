package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

/**
 * androidx.databinding.ViewDataBinding under the name the generated bindings use. It keeps the
 * real member names and adds the short ones that some bindings call: z = mapBindings, v =
 * inflateInternal, K = setRootTag, F = requestRebind, d = notifyPropertyChanged, P =
 * updateLiveDataRegistration, r = getColorFromResource, G/H = safeUnbox.
 */
public abstract class ViewDataBinding extends androidx.databinding.ViewDataBinding {

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static Object[] z(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings((androidx.databinding.DataBindingComponent) bindingComponent, root,
                numBindings, includes, viewsWithIds);
    }

    public static <T extends androidx.databinding.ViewDataBinding> T v(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    public static int r(View view, int resourceId) {
        return getColorFromResource(view, resourceId);
    }

    public static int G(Integer boxed) {
        return safeUnbox(boxed);
    }

    public static boolean H(Boolean boxed) {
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
}
