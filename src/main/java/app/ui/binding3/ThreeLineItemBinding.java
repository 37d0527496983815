/*
 * Holds the three FrameLayouts of a three-line list row and the ThreeLineListItem bound to it.
 * Concrete subclasses must implement setItem to accept the row's item.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;

import com.valdevio.dallalia.presentation.common.entity.ThreeLineListItem;

import databinding.ViewDataBinding;

public abstract class ThreeLineItemBinding extends ViewDataBinding {

    public final FrameLayout firstLayout;
    public final FrameLayout secondLayout;
    public final FrameLayout thirdLayout;

    /**
     * Public and not final, so it can be set after construction; nothing in this class assigns it.
     */
    public ThreeLineListItem item;

    public ThreeLineItemBinding(Object bindingComponent, View root, int index, FrameLayout firstLayout, FrameLayout secondLayout, FrameLayout thirdLayout) {
        super(bindingComponent, root, index);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    public abstract void setItem(ThreeLineListItem item);
}
