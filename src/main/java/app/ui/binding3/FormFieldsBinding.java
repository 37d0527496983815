/*
 * Binds a form layout that has several root views and no variables. The constructor maps five
 * tagged views and hands them to FormBinding, and the binding pass has nothing to update beyond
 * clearing its dirty flag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FormFieldsBinding extends FormBinding{
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;

    public FormFieldsBinding(DataBindingComponent bindingComponent, View[] views) {
        // The views array lists the layout's root views, and mapBindings searches all of them for
        // the five slots.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent,
                views, 5, sIncludes, sViewsWithIds));
    }
    public FormFieldsBinding(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // views[0] serves as the single root for the base class, while setRootTag below tags every
        // root.
        super(bindingComponent, views[0], 0,  (CheckBox) bindings[4], (EditText) bindings[3], (EditText) bindings[1], (TextView) bindings[0], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        secondInput.setTag(null);
        labelText.setTag(null);
        firstInput.setTag(null);
        titleText.setTag(null);
        checkBox.setTag(null);
        setRootTag(views);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns true, and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 makes hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
