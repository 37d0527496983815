/*
 * Binds a ConstraintLayout layout whose title and subtitle come from string resources rather than
 * from variables. mapBindings fills a 12-slot array using the id table. The constructor casts
 * eleven slots into the superclass views, clears the tags on the root and both texts, and calls
 * invalidateAll, which sets bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags under the lock. Only when bit 0x1 was set does it write the two strings through
 * FamilyBindingAdapters.setSpannableText.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.component.RoundedButton;

import app.di.ResourceIds;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;

public class DetailBinding2 extends DotButtonBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    
    @NonNull
    public final ConstraintLayout container;
    

    public long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Only slots 3 to 11 are keyed by id here; slots 0 to 2 have no entry in this table.
        viewsWithIds.put(ResourceIds.id2131297780, 3);
        viewsWithIds.put(ResourceIds.id2131297778, 4);
        viewsWithIds.put(ResourceIds.id2131299400, 5);
        viewsWithIds.put(ResourceIds.id2131297969, 6);
        viewsWithIds.put(ResourceIds.id2131296447, 7);
        viewsWithIds.put(ResourceIds.id2131298961, 8);
        viewsWithIds.put(ResourceIds.id2131297638, 9);
        viewsWithIds.put(ResourceIds.id2131297639, 10);
        viewsWithIds.put(ResourceIds.id2131298438, 11);
    }

    public DetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    public DetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[7], (DotTextView) bindings[9], (DotTextView) bindings[10], (androidx.constraintlayout.widget.Guideline) bindings[4], (androidx.constraintlayout.widget.Guideline) bindings[3], (ImageView) bindings[6], (RoundedButton) bindings[11], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[5]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses; it marks that the two strings must be
            // written.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and reports it as set, yet stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Copying and then zeroing under the lock means a flag set while the views below are
            // written stays pending for the next pass instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((dirtyFlagsLocal & 0x1L) != 0) {
            TextView titleView = this.titleText;
            // The string is resolved through the view's own Resources at bind time, and only on
            // passes where bit 0x1 was set.
            FamilyBindingAdapters.setSpannableText(titleView, titleView.getResources().getString(StringResources.detailTitle));
            TextView subtitleView = this.subtitleText;
            FamilyBindingAdapters.setSpannableText(subtitleView, subtitleView.getResources().getString(StringResources.detailSubtitle));
        }
    }
}
