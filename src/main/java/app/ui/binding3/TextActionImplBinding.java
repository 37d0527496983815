/*
 * Binds a clickable text layout so that a click on the root layout runs the current Function0
 * action. The ClickHandler created in the constructor is attached only on the full rebind
 * triggered by invalidateAll. After that, setOnClickAction just stores the action and marks bit
 * 0x1, and onClick reads the field on every click. No LiveData is observed.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;

import callback.ClickHandler;

import kotlin.jvm.functions.Function0;

public class TextActionImplBinding extends TextActionBinding implements ClickHandler.Listener {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The text view is found by id in slot 1; slot 0 is the tagged root.
        sViewsWithIds.put(ResourceIds.actionText, 1);
    }

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickListener;

    public long mDirtyFlags = -1L;

    public TextActionImplBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, indices 0 and 1, cast by position in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public TextActionImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x2 is the only one executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setOnClickAction((Function0) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickAction(@Nullable Function0 OnClickAction) {
        this.onClickAction = OnClickAction;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so the rebind it requests changes no
            // view. For example, dirtyFlags 0x1 gives 0x1 & 0x2 == 0, and the pass only clears the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        Function0 onClickAction = this.onClickAction;
        // A null action, including before setOnClickAction is first called, makes the click a
        // no-op.
        if (onClickAction != null) {
            onClickAction.invoke();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached to the root layout, not to textView, so a click anywhere in the root
            // reaches onClick.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): onClickAction
        flag 1 (0x2L): null
    flag mapping end*/
}
