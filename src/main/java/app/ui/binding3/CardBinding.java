/*
 * Binds a card layout whose views are only looked up, never filled with data. The constructors map
 * the inflated tree into ten slots, hand them to the base class and schedule one rebind. With no
 * variables or observed fields, pendingFlags only goes from the value set by invalidateAll back to
 * zero when executeBindings runs, and that is what keeps hasPendingBindings accurate.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class CardBinding extends CardBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
     * root, so the ids fill slots 1 to 9.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.cardHeaderLayout, 1);
        viewsWithIds.put(ResourceIds.cardTitleText, 2);
        viewsWithIds.put(ResourceIds.cardSubtitleText, 3);
        viewsWithIds.put(ResourceIds.cardValueText, 4);
        viewsWithIds.put(ResourceIds.cardInfoLayout, 5);
        viewsWithIds.put(ResourceIds.cardLabelText, 6);
        viewsWithIds.put(ResourceIds.cardNoteText, 7);
        viewsWithIds.put(ResourceIds.cardDetailText, 8);
        viewsWithIds.put(ResourceIds.cardIconImage, 9);
    }

    /**
     * Dirty bits for the pending rebind; any nonzero value means a rebind is still owed.
     */
    public long pendingFlags;

    @Override
    public boolean onFieldChange(int index, Object object, int index2) {
        return false;
    }

    public CardBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count must cover the highest index used, 9 + 1 = 10; a smaller count would
        // leave no room for slot 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    public CardBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0,
                (ImageView) objs[9],
                (ConstraintLayout) objs[1],
                (LinearLayout) objs[5],
                (ConstraintLayout) objs[0],
                (TextView) objs[8],
                (TextView) objs[4],
                (TextView) objs[3],
                (TextView) objs[2],
                (TextView) objs[7],
                (TextView) objs[6]);
        pendingFlags = -1L;
        // Clears the binding tag left on the view once mapping has used it; setRootTag then
        // records this binding on the root view.
        rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so nothing is stored and every id is reported as set.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
