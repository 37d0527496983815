/*
 * Holds the views of an onboarding pager page with no variables bound: an action button, two dot
 * text views, three number texts, an image, two guidelines and two layouts. Creation maps twelve
 * views, clears the root's tag and starts the dirty-flag cycle. In that cycle, executeBindings
 * only resets the flag.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OnboardingBinding extends PagerItemBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven views are looked up by id into slots 1 to 11. Only the root in slot 0 is found by
        // tag, hence the array size of 12 and the single setTag(null) below.
        sViewsWithIds.put(app.di.ResourceIds.guideline3, 1);
        sViewsWithIds.put(app.di.ResourceIds.guideline1, 2);
        sViewsWithIds.put(app.di.ResourceIds.numberText3, 3);
        sViewsWithIds.put(app.di.ResourceIds.numberText, 4);
        sViewsWithIds.put(app.di.ResourceIds.contentImage, 5);
        sViewsWithIds.put(app.di.ResourceIds.bottomTextLayout, 6);
        sViewsWithIds.put(app.di.ResourceIds.bottomLayout, 7);
        sViewsWithIds.put(app.di.ResourceIds.numberText2, 8);
        sViewsWithIds.put(app.di.ResourceIds.dotText1, 9);
        sViewsWithIds.put(app.di.ResourceIds.dotText2, 10);
        sViewsWithIds.put(app.di.ResourceIds.actionButton, 11);
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags;
    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));

    }
    public OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ids dotText1 and dotText2 land in bottomTextView and bottomTextView2, guideline1 in
        // bottomTopGuideline and guideline3 in categoryGuide. The slot numbers from sViewsWithIds
        // decide this pairing, so both lists must change together.
        super(bindingComponent, root, 0
            , (com.valdevio.dallalia.core_design.component.DDSButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.valdevio.dallalia.component.DotTextView) bindings[9]
            , (com.valdevio.dallalia.component.DotTextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only bit; it just makes hasPendingBindings report true until the next
            // executeBindings.
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing anything.
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
