/*
 * Concrete binding for the pager layout. It carries no variables and observes no LiveData, so it
 * only resolves views and keeps the dirty-flag protocol. The views are found by id into a ten-slot
 * array, with slot 0 as the root, and handed to AbstractViewPagerBinding in that class's
 * constructor order.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.ViewDataBinding;
import app.di.ResourceIds;

import com.valdevio.dallalia.component.AutoResizeTextView;
import com.valdevio.dallalia.component.viewpager.NonSwipeableViewPager;

public class PagerLayoutBinding2 extends AbstractViewPagerBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(ResourceIds.pagerContainer, 1);
        viewIndexMap.put(ResourceIds.pagerImage, 2);
        viewIndexMap.put(ResourceIds.pagerTitle, 3);
        viewIndexMap.put(ResourceIds.pagerDivider, 4);
        viewIndexMap.put(ResourceIds.viewPager, 5);
        viewIndexMap.put(ResourceIds.pagerProgress, 6);
        viewIndexMap.put(ResourceIds.pagerLinearLayout, 7);
        viewIndexMap.put(ResourceIds.pagerLabel, 8);
        viewIndexMap.put(ResourceIds.pagerCaption, 9);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1;

    public PagerLayoutBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIndexMap));
    }

    public PagerLayoutBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount is 0 because nothing here is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, view, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[7]
                , (View) bindings[4]
                , (TextView) bindings[8]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[9]
                , (AutoResizeTextView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (NonSwipeableViewPager) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough since no variable or field can change. It only keeps
            // hasPendingBindings true until the next executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean handled = true;
        return handled;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass just clears the flag, and hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
