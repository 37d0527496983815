/*
 * Binds an image-and-label layout that has no variables. The constructor maps four slots, passes
 * the two images, the label and the container to the base class, and schedules one rebind.
 * executeBindings writes nothing to the views; it only clears pendingFlags so that
 * hasPendingBindings turns false.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class ImageTextBinding extends ImageTextBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 3 come from ids; slot 0 is left for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.imageTextIcon, 1);
        viewsWithIds.put(ResourceIds.imageTextImage, 2);
        viewsWithIds.put(ResourceIds.imageTextLabel, 3);
    }

    public long pendingFlags;

    @Override
    public boolean onFieldChange(int index, Object object, int index2) {
        return false;
    }

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0,
                (ImageView) objs[2],
                (TextView) objs[3],
                (RelativeLayout) objs[0],
                (ImageView) objs[1]);
        pendingFlags = -1L;
        // Clears the binding tag left on the container; setRootTag then records this binding on
        // the root view.
        container.setTag((Object) null);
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
