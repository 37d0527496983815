/*
 * Holds the views of a password viewer row (the root, an icon in slot 1 and a text in slot 2) and
 * keeps a PasswordViewerItem variable, but writes nothing to any view. setItem only stores the
 * item in the inherited field, and executeBindings only clears the dirty flags. The constructor
 * still tags the root and calls invalidateAll, so one binding pass is scheduled.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import com.valdevio.dallalia.presentation.model.password.PasswordViewerItem;

public class PasswordViewerItemBinding extends PasswordViewerBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Both child views are found by id into slots 1 and 2 of a three-slot array; slot 0 is the
        // tagged root.
        sViewsWithIds.put(ResourceIds.passwordViewerIcon, 1);
        sViewsWithIds.put(ResourceIds.passwordViewerText, 2);
    }
    // views
    public final ConstraintLayout rootLayout;

    public PasswordViewerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PasswordViewerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit this class ever sets, because setItem writes no flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 62 is the only one accepted; any other id returns false and stores nothing.
        if (62 == variableId) {
            setItem((PasswordViewerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(PasswordViewerItem Item) {
        // The item is stored without setting a flag or requesting a rebind, so this call alone
        // causes no binding pass.
        this.item = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flags to zero, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
