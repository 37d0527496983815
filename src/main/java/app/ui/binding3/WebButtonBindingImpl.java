/*
 * Hands the base binding the layout's views and then binds nothing. mapBindings fills a six-slot
 * array from the root: slot 0 is the root and slots 1 to 5 are the views listed in viewsWithIds.
 * The second constructor casts each slot to the type its base field expects. Every override below
 * answers as if nothing were bound, so a rebind has no work to do.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.core_design.component.DDSButton;

/**
 * The layout_web_button binding (the membership guide's web page with its bottom button): no variables, only
 * the views with ids.
 */
public class WebButtonBindingImpl extends WebButtonBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.webButton, 1);
        viewsWithIds.put(R.id.webGroup, 2);
        viewsWithIds.put(R.id.webImage, 3);
        viewsWithIds.put(R.id.webTopLine, 4);
        viewsWithIds.put(R.id.webContent, 5);
    }

    public WebButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 has to cover the highest index in viewsWithIds (5) plus the root's slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public WebButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The 0 passed on is the count of observed fields, so no field change can reach
        // onFieldChange.
        super(bindingComponent, root, 0, (DDSButton) objs[1], (Group) objs[2], (ImageView) objs[3], (View) objs[4], (WebView) objs[5]);
        ((ConstraintLayout) objs[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
