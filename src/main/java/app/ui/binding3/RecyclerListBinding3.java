/*
 * Binds a layout with a title text and an OrientationAwareRecyclerview to a
 * RecommendHospitalViewModel. The view model is only stored: executeBindings clears the dirty
 * flags without writing to any view. No observable source is registered, so onFieldChange always
 * returns false.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import banner2.RecommendHospitalViewModel;

import com.valdevio.dallalia.ui.custom.OrientationAwareRecyclerview;

import app.di.ResourceIds;

public class RecyclerListBinding3 extends RecyclerBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps cl_title to slot 1 and recommend_rv_hospital to slot 2 of the 3-slot bindings array;
     * slot 0 is the root.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdIndex.put(ResourceIds.cl_title, 1);
        viewIdIndex.put(ResourceIds.recommend_rv_hospital, 2);
    }

    public RecyclerListBinding3(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, viewIdIndex));
    }

    public RecyclerListBinding3(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observable slots, consistent with onFieldChange returning false for every change.
        super(component, root, 0, (OrientationAwareRecyclerview) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Accepts only id 82, passing the value to setItems and returning true; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableIndex, Object value) {
        boolean result = true;
        if (82 == variableIndex) {
            this.setItems((RecommendHospitalViewModel) value);
        } else {
            result = false;
        }


        return result;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind.
     */
    @Override
    public void setItems(RecommendHospitalViewModel Items) {
        this.items = Items;
    }

    /**
     * Clears the flags under the lock without updating any view, so hasPendingBindings turns false
     * after one pass.
     */
    @Override
    public void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag to 2 and requests a rebind, which only clears it again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
